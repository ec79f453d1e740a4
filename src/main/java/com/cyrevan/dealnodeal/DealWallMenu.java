/*
 * Menu for the bank-level wall. Play starts DealNoDeal for a result, passing the current level,
 * and each game that comes back with RESULT_OK moves the level up by one. Back returns RESULT_OK
 * to this menu's own caller.
 */
package com.cyrevan.dealnodeal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class DealWallMenu extends Activity {
	
	//Bank level: each game finished moves the wall up one
	int level = 0;
	TextView leveltext;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dealwall);
		
		//Soft reset starts the wall anew at the given bank level
		if (getIntent().getIntExtra("newgame_key", 0) == 1) {
			level = getIntent().getIntExtra("level", 0);
		}
		leveltext = (TextView) findViewById(R.id.banklevel);
		leveltext.setText("Bank Level: " + level);
		
		findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent game = new Intent(DealWallMenu.this, DealNoDeal.class);
				game.putExtra("level", level);
				startActivityForResult(game, 0);
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A game left before it ends comes back with Android's default RESULT_CANCELED and leaves
		// the level as it is.
		if (resultCode == RESULT_OK) {
			level++;
			leveltext.setText("Bank Level: " + level);
		}
	}
}
