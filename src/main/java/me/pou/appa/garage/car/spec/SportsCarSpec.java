/*
 * Data for car model 4. Its value tracks the player's level curve instead of a constant, and it
 * uses the same capped upgrade formulas as the other specs.
 */
package me.pou.appa.garage.car.spec;

import java.util.ArrayList;

import me.pou.appa.progress.PetState;
import me.pou.appa.garage.car.CarConfig;
import me.pou.appa.garage.car.CarModel;
import me.pou.appa.creature.PurchaseItem;

import org.jbox2d.common.Vec2;

public class SportsCarSpec extends CarModel{
	
	public SportsCarSpec() {
		super(4);
	}

	@Override
	public int getValueFor(PurchaseItem base) {
		// Always one above the curve's current value; a curve value of 15 gives 16.
		return PetState.levelCurve.getValue()+1;

	}

	@Override
	public ArrayList createParts(float s) {
		
		ArrayList array = new ArrayList(8);
		
		// Six body vertices scaled by s; the roof points sit at 2.4 and 2.3, giving a flatter top.
		array.add(new Vec2(-2.3f*s, 0.6f*s));
		array.add(new Vec2(2.2f*s, 0.6f*s));
		array.add(new Vec2(3.0f*s, 1.2f*s));
		array.add(new Vec2(2.1f*s, 2.4f*s));
		array.add(new Vec2(-2.5f*s, 2.3f*s));
		array.add(new Vec2(-2.8f*s, 1.3f*s));
		
		return array;
	}
	
	@Override
	public int getPriceTier() {
		return 10;
	}
	
	@Override
	public int getCostFor(PurchaseItem base) {
		return 5999;
	}

	@Override
	public int getSeatCount() {
		// CarColorSelection.refresh uses this value, 6, as the key for the default color.
		return 6;
	}

	@Override
	public int getEngineStat(int index) {
		// Index 2 gives 90.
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
	public float getTopSpeed(CarConfig state) {
		int lvl = Math.min(state.engineLaunch.getValue(), getPriceTier());
		// Engine level 3 gives 240; the cap of 10 gives 450.
		return 150+30*lvl;
	}

	@Override
	public float getAcceleration(CarConfig state) {
		int lvl = Math.min(state.suspensionLaunch.getValue(), getRarity());
		// Suspension level 4 gives 4.5.
		return 0.5f+lvl;
	}

	@Override
	public float getHandling(CarConfig state) {
		int lvl = Math.min(state.tireLaunch.getValue(), getYear());
		// Tire level 10 or higher gives 6.
		return 1+lvl*0.5f;
	}

	@Override
	public int getWeight() {
		return 6;
	}

	@Override
	public float getGripFactor() {
		return 28.0f;
	}

	@Override
	public float getDrag() {
		return 36.0f;
	}

	@Override
	public float getBraking() {
		return -111.0f;
	}

	@Override
	public float getTorque() {
		return 36.0f;
	}

	@Override
	public float getGearRatio() {
		return 119.0f;
	}

	@Override
	public float getTireWear() {
		return 80.0f;
	}

	@Override
	public float getNitroPower() {
		return -142.0f;
	}

	@Override
	public float getMass() {
		// Follows tire wear: 80-80 = 0, so any change to getTireWear moves the mass away from
		// zero.
		return getTireWear()-80.0f;
	}

	@Override
	public float getDownforce() {
		// Downforce mirrors getNitroPower and comes to -142.
		return getNitroPower();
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
