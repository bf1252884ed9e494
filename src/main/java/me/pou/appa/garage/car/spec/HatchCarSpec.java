/*
 * Data for car model 3, with the same capped upgrade formulas as the other specs. It has the
 * lowest cost of the four shown, 2499, and a seat count of 18.
 */
package me.pou.appa.garage.car.spec;

import java.util.ArrayList;

import me.pou.appa.garage.car.CarConfig;
import me.pou.appa.garage.car.CarModel;
import me.pou.appa.creature.PurchaseItem;

import org.jbox2d.common.Vec2;

public class HatchCarSpec extends CarModel{
	
	public HatchCarSpec() {
		super(3);
	}

	@Override
	public int getValueFor(PurchaseItem base) {
		return 30;
	}

	@Override
	public ArrayList createParts(float s) {
		
		ArrayList array = new ArrayList(8);
		
		// Six body vertices scaled by s; the front and rear sit at the same height, 1.05.
		array.add(new Vec2(-2.4f*s, 0.6f*s));
		array.add(new Vec2(2.1f*s, 0.6f*s));
		array.add(new Vec2(2.8f*s, 1.05f*s));
		array.add(new Vec2(0.7f*s, 2.2f*s));
		array.add(new Vec2(-2.6f*s, 1.7f*s));
		array.add(new Vec2(-2.8f*s, 1.05f*s));
		
		return array;
	}

	@Override
	public int getSeatCount() {
		// CarColorSelection.refresh uses this value, 18, as the key for the default color.
		return 18;
	}

	@Override
	public int getEngineStat(int index) {
		// Index 0 gives 50 and index 4 gives 130.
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
		// Engine level 7 gives 150+210 = 360; any level from 10 up gives 450.
		int lvl = Math.min(state.engineLaunch.getValue(), getPriceTier());
		return 150+30*lvl;
	}

	@Override
	public float getAcceleration(CarConfig state) {
		int lvl = Math.min(state.suspensionLaunch.getValue(), getRarity());
		// Suspension level 1 gives 1.5; the cap of 10 gives 10.5.
		return 0.5f+lvl;
	}

	@Override
	public float getHandling(CarConfig state) {
		int lvl = Math.min(state.tireLaunch.getValue(), getYear());
		// Tire level 2 gives 2; the cap of 10 gives 6.
		return 1+lvl*0.5f;
	}

	@Override
	public int getWeight() {
		return 18;
	}

	@Override
	public float getGripFactor() {
		return 16.0f;
	}

	@Override
	public float getDrag() {
		return 32.0f;
	}

	@Override
	public float getBraking() {
		return -122.0f;
	}

	@Override
	public float getTorque() {
		return 32.0f;
	}

	@Override
	public float getGearRatio() {
		return 112.0f;
	}

	@Override
	public float getTireWear() {
		return -18.0f;
	}

	@Override
	public float getNitroPower() {
		return -117.0f;
	}

	@Override
	public float getMass() {
		// Follows tire wear: -18-70 = -88.
		return getTireWear()-70.0f;
	}

	@Override
	public float getDownforce() {
		// Downforce mirrors getNitroPower and comes to -117.
		return getNitroPower();
	}

	
	@Override
	public int getRarity() {
		return 10;
	}


	@Override
	public int getCostFor(PurchaseItem base) {
		return 2499;
	}

	@Override
	public int getYear() {
		return 10;
	}

	
}
