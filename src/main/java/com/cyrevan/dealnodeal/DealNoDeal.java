/*
 * Plays one game of Deal or No Deal on a grid of case buttons. onCreate scales the board by the
 * intent's level, shuffles it into cases and wires each button to OPEN. The first tap keeps a
 * case, later taps open cases until the round's quota is met, and then OFFER shows the banker's
 * offer. Deal sends that offer to END, while No Deal goes to NODEAL, which starts the next round
 * or, after the last one, ends with the kept case; END adds the dollars won to LifetimeEarn in the
 * GamePref preferences.
 */
package com.cyrevan.dealnodeal;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DealNoDeal extends Activity {
	
	//Board values in cents, $0.01 to $1,000,000
	static final long[] VALUES = {1, 100, 500, 1000, 2500, 5000, 7500, 10000, 20000, 30000, 40000, 50000, 75000,
			100000, 500000, 1000000, 2500000, 5000000, 7500000, 10000000, 20000000, 30000000, 40000000,
			50000000, 75000000, 100000000};
	//Cases to open in each round
	static final int[] ROUNDS = {6, 5, 4, 3, 2, 1, 1, 1, 1};
	
	//What each case holds, in cents
	long[] cases = new long[VALUES.length];
	/**
	 * Parallel to cases; the kept case is never marked, so it always counts as in play.
	 */
	boolean[] opened = new boolean[VALUES.length];
	/**
	 * -1 until the first tap, which OPEN uses to tell keeping a case from opening one.
	 */
	int kept = -1;
	int round = 0;
	/**
	 * Once a case is kept, 0 makes every case tap do nothing until NODEAL sets the next round's
	 * count.
	 */
	int toOpen = 0;
	//Banker's offer in whole dollars
	long offer = 0;
	
	TextView status, board, offertext;
	Button deal, nodeal, back;
	GridLayout caseGrid;
	DecimalFormat fmt = new DecimalFormat();
	SharedPreferences mGameSettings;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dealnodeal);
		mGameSettings = getSharedPreferences("GamePref", MODE_PRIVATE);
		
		//Shuffle the board; the bank level multiplies every value
		int level = getIntent().getIntExtra("level", 0);
		List<Long> shuffled = new ArrayList<Long>();
		for (long value : VALUES) {
			// At level 1 every value doubles, so the top case holds 200000000 cents, which is
			// $2,000,000.
			shuffled.add(value * (level + 1));
		}
		Collections.shuffle(shuffled);
		
		status = (TextView) findViewById(R.id.status);
		board = (TextView) findViewById(R.id.board);
		offertext = (TextView) findViewById(R.id.offer);
		caseGrid = (GridLayout) findViewById(R.id.cases);
		// Button i is added as grid child i, and OPEN finds it again by that position.
		for (int i = 0; i < cases.length; i++) {
			cases[i] = shuffled.get(i);
			final int index = i;
			Button b = new Button(this);
			b.setText(String.valueOf(i + 1));
			b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					OPEN(index);
				}
			});
			caseGrid.addView(b);
		}
		
		deal = (Button) findViewById(R.id.deal);
		deal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				END(offer);
			}
		});
		nodeal = (Button) findViewById(R.id.nodeal);
		nodeal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NODEAL();
			}
		});
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		status.setText("Pick your case");
		showBoard();
	}
	
	//The first case picked is kept, the next ones are opened
	private void OPEN(int index) {
		Button b = (Button) caseGrid.getChildAt(index);
		if (kept < 0) {
			kept = index;
			b.setText("Yours");
			toOpen = ROUNDS[0];
		}
		else if (toOpen > 0 && index != kept && !opened[index]) {
			opened[index] = true;
			b.setText("$" + fmt.format(cases[index] / 100.0));
			toOpen--;
			showBoard();
		}
		else {
			return;
		}
		b.setEnabled(false);
		if (toOpen > 0) {
			status.setText("Open " + toOpen + " more");
		}
		else {
			OFFER();
		}
	}
	
	//Mean of the values in play times (round + 1) / 10, in whole dollars
	private void OFFER() {
		List<Long> left = inPlay();
		long sum = 0;
		for (long value : left) {
			sum += value;
		}
		// Multiplying before dividing keeps the cents. For example, in round 0 with 20 cases
		// holding 300000000 cents, the offer is 300000000 * 1 / 20000 = 15000 dollars, and in
		// round 8 the offer is 9/10 of the mean. The kept case is always in play, so the size is
		// never 0.
		offer = sum * (round + 1) / (left.size() * 10L * 100);
		status.setText("Deal or No Deal?");
		offertext.setText("The banker offers $" + fmt.format(offer));
		deal.setVisibility(View.VISIBLE);
		nodeal.setVisibility(View.VISIBLE);
	}
	
	private void NODEAL() {
		deal.setVisibility(View.GONE);
		nodeal.setVisibility(View.GONE);
		offertext.setText("");
		round++;
		// The nine rounds open 24 of the 26 cases, so the last offer covers the kept case and one
		// other.
		if (round == ROUNDS.length) {
			//Last offer refused: the kept case opens
			END(cases[kept] / 100);
		}
		else {
			toOpen = ROUNDS[round];
			status.setText("Open " + toOpen + " more");
		}
	}
	
	/**
	 * won is in whole dollars, whether it comes from an offer or from the kept case's cents
	 * divided by 100.
	 */
	private void END(long won) {
		deal.setVisibility(View.GONE);
		nodeal.setVisibility(View.GONE);
		back.setVisibility(View.VISIBLE);
		status.setText("You won $" + fmt.format(won) + ". Your case held $" + fmt.format(cases[kept] / 100.0));
		
		SharedPreferences.Editor editor = mGameSettings.edit();
		// Adds to the stored total; commit writes synchronously, before the result is set.
		editor.putLong("LifetimeEarn", mGameSettings.getLong("LifetimeEarn", 0) + won);
		editor.commit();
		// DealWallMenu raises its bank level when it gets this result.
		setResult(RESULT_OK);
	}
	
	//Values of the cases not yet opened, the kept case's included
	private List<Long> inPlay() {
		List<Long> left = new ArrayList<Long>();
		for (int i = 0; i < cases.length; i++) {
			if (!opened[i]) {
				left.add(cases[i]);
			}
		}
		return left;
	}
	
	//What is still in play, lowest first
	private void showBoard() {
		List<Long> left = inPlay();
		Collections.sort(left);
		StringBuilder text = new StringBuilder("In play:");
		for (long value : left) {
			text.append(" $").append(fmt.format(value / 100.0));
		}
		board.setText(text);
	}
}
