/*
 * Data for car model 1: price, body outline and driving figures. Top speed, acceleration and
 * handling each cap an upgrade level at 10 before scaling it; the other figures are constants.
 */
package me.pou.appa.garage.car.spec;

import java.util.ArrayList;

import me.pou.appa.garage.car.CarConfig;
import me.pou.appa.garage.car.CarModel;
import me.pou.appa.creature.PurchaseItem;

import org.jbox2d.common.Vec2;

public class CompactCarSpec extends CarModel{

	public CompactCarSpec() {
		super(1);
	}

	@Override
	public float getTopSpeed(CarConfig state) {
		// The engine level is capped by getPriceTier. Level 4 gives 150+30*4 = 270, and level 10
		// or higher gives 450.
		int lvl = Math.min(state.engineLaunch.getValue(), getPriceTier());
		return 150+30*lvl;
	}

	@Override
	public int getValueFor(PurchaseItem base) {
		return 60;
	}
	
	@Override
	public ArrayList createParts(float s) {
		
		// Six vertices scaled by s, listed counterclockwise starting at the rear bottom corner.
		ArrayList array = new ArrayList(8);
		
		array.add(new Vec2(-2.4f*s, 0.6f*s));
		array.add(new Vec2(2.1f*s, 0.6f*s));
		array.add(new Vec2(3.0f*s, 1.2f*s));
		array.add(new Vec2(1.0f*s, 2.5f*s));
		array.add(new Vec2(-2.6f*s, 1.85f*s));
		array.add(new Vec2(-3.0f*s, 1.3f*s));
		
		return array;
	}

	@Override
	public float getAcceleration(CarConfig state) {
		// The suspension level is capped by getRarity. Level 3 gives 0.5+3 = 3.5.
		int lvl = Math.min(state.suspensionLaunch.getValue(), getRarity());
		return 0.5f+lvl;
	}

	@Override
	public int getSeatCount() {
		// CarColorSelection.refresh also uses this value as the key for the default color.
		return 3;
	}

	@Override
	public int getEngineStat(int index) {
		// Linear stat: index 0 gives 50 and index 2 gives 90. The body and suspension stats use
		// the same formula.
		return index*20+50;
	}

	@Override
	public int getCostFor(PurchaseItem base) {
		return 3499;
	}

	@Override
	public float getHandling(CarConfig state) {
		// The tire level is capped by getYear. Level 4 gives 1+4*0.5 = 3.
		int lvl = Math.min(state.tireLaunch.getValue(), getYear());
		return 1+lvl*0.5f;
	}

	@Override
	public int getWeight() {
		return 3;
	}

	@Override
	public int getBodyStat(int index) {
		return index*20+50;
	}

	@Override
	public int getSuspensionStat(int index) {
		return index*20+50;
		}

	@Override
	public float getGripFactor() {
		return 30.0f;
	}

	@Override
	public float getDrag() {
		return 36.0f;
	}

	@Override
	public float getBraking() {
		return -123.0f;
	}

	@Override
	public float getTorque() {
		return 36.0f;
	}

	@Override
	public float getGearRatio() {
		return 105.0f;
	}

	@Override
	public float getTireWear() {
		return 3.0f;
	}

	@Override
	public float getNitroPower() {
		return -147.0f;
	}

	@Override
	public float getMass() {
		// Derived from tire wear: 3-90 = -87. Changing getTireWear therefore moves the mass as
		// well.
		return getTireWear()-90.0f;
	}

	@Override
	public float getDownforce() {
		return getNitroPower();
	}

	@Override
	public int getPriceTier() {
		return 10;

	}

	@Override
	public int getRarity() {
		return 10;

	}

	@Override
	public int getYear() {
		return 10;

	}

}
