/*
 * Walks the view tree depth first and prints the text of each visible TextView, buttons included.
 * A view that is not visible stops the walk of its whole subtree, even where its children are
 * visible.
 */
package com.cyrevan.dealnodeal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: launches MainMenu2 as its host would and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartMainMenu {
	@Test
	public void start() {
		print(Robolectric.buildActivity(MainMenu2.class).setup().get().getWindow().getDecorView());
	}
	
	static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
