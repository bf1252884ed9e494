/*
 * A scrollable list of wheel designs for one car. createItems reads the root sources of the car
 * config's wheel selection and makes one WheelButton per root, casting each root to WheelCatalog.
 * A single tire-image sprite is built per call and handed to every button as its frame.
 */
package me.pou.appa.g.g.wheels;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.garage.car.CarConfig;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.outside.OutsideItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class WheelPickerScreen extends ScrollList
{
	private CarConfig carStats;
	private OutsideItem vehicle;

	public WheelPickerScreen(App app, PetState state, AppView view, Control parent, CarConfig carStats, OutsideItem vehicle)
	{
		super(app, state, view, parent, true, app.getString(R.string.res_wheels));
		this.carStats = carStats;
		this.vehicle = vehicle;
	}

	@Override
	public ArrayList createItems()
	{
		ArrayList output = new ArrayList();

		// One Sprite instance is shared by all buttons, so changing it affects every frame in this
		// list.
		Sprite frame = new Sprite(WheelItem.loadTireImage());

		WheelSelection rows = carStats.getBodyMod();
		for(ItemSource wheel: (ArrayList<ItemSource>) rows.source.getRoots())
			output.add(new WheelButton(this, frame, (WheelCatalog) wheel, carStats, vehicle));

		return output;
	}
}
