/*
 * Data for car model 2, built the same way as the other specs: upgrade-driven figures capped at
 * 10, with fixed price, seat count and physics constants.
 */
package me.pou.appa.garage.car.spec;

import java.util.ArrayList;

import me.pou.appa.garage.car.CarConfig;
import me.pou.appa.garage.car.CarModel;
import me.pou.appa.creature.PurchaseItem;

import org.jbox2d.common.Vec2;

public class CoupeCarSpec extends CarModel{
	
	public CoupeCarSpec() {
		super(2);
	}

	@Override
	public int getValueFor(PurchaseItem base) {
		return 90;
	}

	@Override
	public ArrayList createParts(float s) {
		
		ArrayList array = new ArrayList(8);
		
		// Six body vertices scaled by s, listed counterclockwise starting at the rear bottom
		// corner.
		array.add(new Vec2(-2.6f*s, 0.6f*s));
		array.add(new Vec2(2.5f*s, 0.6f*s));
		array.add(new Vec2(3.0f*s, 1.28f*s));
		array.add(new Vec2(0.5f*s, 2.35f*s));
		array.add(new Vec2(-2.7f*s, 1.6f*s));
		array.add(new Vec2(-3.1f*s, 1.3f*s));
		
		return array;
	}

	@Override
	public int getSeatCount() {
		// CarColorSelection.refresh uses this seat count of 6 as the key for the default color.
		return 6;
	}

	@Override
	public int getEngineStat(int index) {
		// Index 1 gives 70 and index 3 gives 110.
		return 50+20*index;
	}

	@Override
	public int getSuspensionStat(int index) {
		return 50+20*index;
	}

	@Override
	public int getBodyStat(int index) {
		return 50+20*index;
	}


	@Override
	public int getPriceTier() {
		return 10;
	}

	@Override
	public float getTopSpeed(CarConfig state) {
		// The engine level is capped at 10. Level 5 gives 150+150 = 300, with a maximum of 450.
		int lvl = Math.min(state.engineLaunch.getValue(), getPriceTier());
		return 150+30*lvl;
	}

	@Override
	public float getAcceleration(CarConfig state) {
		// Level 2 gives 2.5; levels above 10 are treated as 10, giving 10.5.
		int lvl = Math.min(state.suspensionLaunch.getValue(), getRarity());
		return 0.5f+lvl;
	}

	@Override
	public float getHandling(CarConfig state) {
		int lvl = Math.min(state.tireLaunch.getValue(), getYear());
		// Level 6 gives 1+3 = 4; the cap of 10 gives 6.
		return 1+lvl*0.5f;
	}

	@Override
	public int getWeight() {
		return 6;
	}

	@Override
	public float getGripFactor() {
		return 43.0f;
	}

	@Override
	public float getDrag() {
		return 45.0f;
	}

	@Override
	public float getBraking() {
		return -127.0f;
	}

	@Override
	public float getTorque() {
		return 45.0f;
	}

	@Override
	public float getGearRatio() {
		return 143.0f;
	}

	@Override
	public float getTireWear() {
		return -20.0f;
	}

	@Override
	public float getNitroPower() {
		return -150.0f;
	}

	@Override
	public float getMass() {
		// Follows tire wear: -20-100 = -120.
		return getTireWear()-100.0f;
	}

	@Override
	public float getDownforce() {
		// Downforce mirrors getNitroPower and comes to -150.
		return getNitroPower();
	}

	
	@Override
	public int getRarity() {
		return 10;
	}


	@Override
	public int getCostFor(PurchaseItem base) {
		return 4499;
	}

	@Override
	public int getYear() {
		return 10;
	}

	
}
