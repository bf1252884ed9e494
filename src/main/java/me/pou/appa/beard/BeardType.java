/*
 * A beard style identified by its count of 10, 20 or 30, with a name for each count, 20 tinted
 * Beard columns and a sample bitmap.
 */
package me.pou.appa.beard;

import java.util.ArrayList;

import me.pou.appa.creature.ItemSource;

import android.graphics.Bitmap;

public class BeardType extends ItemSource {
	public BeardType(int id){
		super(id);
	}
	@Override
	public ArrayList getRows() {
		return null;
	}
	@Override
	public ArrayList getColumns() {
		// Each call builds 20 new Beard objects with tints 1 to 20, and each id carries this
		// type's count.
		ArrayList columns = new ArrayList();
		// one column per tint
		for(int i=1; i<=20; i++){
			columns.add(new Beard(this, i));
		}
		return columns;
	}
	public String getName(){
		String name = "";
		switch(getCount()){
		case 10: name = "Patch"; break;
		case 20: name = "Goatee"; break;
		case 30: name = "Grandpa"; break;
		}
		return name;
	}
	public Bitmap getBitmap(){
		// Tint 2 serves as the sample image.
		return Beard.loadBeardBitmap(getCount(), 2);
	}
}
