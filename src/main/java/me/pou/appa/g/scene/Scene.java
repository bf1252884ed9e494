/*
 * Models one scene backdrop as an Upgrade, deriving its label, its image name and a height value
 * from levelId. getLabel and getImageName use the same three-way switch over levels 101, 102 and
 * 103, so adding a variant means extending both together. getBitmap builds its path from
 * getImageName.
 */
package me.pou.appa.g.scene;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.util.AppUtils;

public class Scene extends Upgrade {

    private String name;

    public int cost;
    
	public Scene(int levelId, String name, int cost,  int priceCoins, int priceGems) {
		// The first and third superclass arguments are fixed for every scene; levelId, coin price
		// and gem price come from the caller.
		super(22, levelId, 1, priceCoins, priceGems);
		this.cost = cost;
		this.name = name;
		
	}
	
	public static String getFolder(int type) {
		    return "scenes";
	}

	public String getLabel(App app) {
		// For example, a scene named "forest" with levelId 103 yields the resolved forest string,
		// then " 2 ", then the pumpkins string; any other levelId gets the bare resolved name.
		switch (this.levelId) {
		case 101:
			return app.getResourceString(this.name) + " " + 1;

		case 102:
			return app.getResourceString(this.name) + " " + 2;

		case 103:
			return app.getResourceString(this.name) +" "+2+" "+(app.getString(R.string.pumpkins));
		}
		
		return app.getResourceString(this.name);
	}
	
	
	public Bitmap getBitmap(App app) {
      return AppUtils.loadImage("scenes/"+getImageName()+".png");
	}

    /**
     * Levels 101 and 102 append "_1" and "_2", and 103 appends "_2_fall"; any other level uses the
     * name unchanged, so "beach" at 201 loads scenes/beach.png.
     */
    public String getImageName() {
        String imageName = null;
        switch (this.levelId) {
            case 101:
                imageName = this.name + "_1";
                break;

            case 102:
                imageName = this.name + "_2";
                break;

            case 103:
                imageName = this.name + "_2_fall";
                break;
            default:
               imageName = name;
               break;
        }

        return imageName;
    }

	/**
	 * Levels not listed, such as 101 and 201, fall through and return 0.
	 */
	public float getHeight() {
        float height = 0f;

		switch (this.levelId) {		
		case 102:
		case 103:
		case 401:
			height = 60f;
			break;

		case 501:
			height = 50f;
			break;

		case 301:
			height = 47f;
			break;

		case 601:
			height = 50f;
			break;
		}

        return height;
    }

}
