/*
 * Waiting screen that shows a rotating image and runs a five-second countdown. One second after
 * the countdown ends it opens ResultActivity and finishes. onDestroy cancels the timer and clears
 * the handler, so a screen destroyed first does not launch the result. getArea and rotateArea only
 * run loops that set valueA, valueB and matrix.
 */
package com.belrelor.makemeold.free.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.face.agecamera.R;

public class TimerActivity extends Activity {
	int valueA;
	int valueB;

	// busy computation; the counter advances by two per pass
	void getArea(){
		int sum = 1;
		int counter;
		int next;
		// Runs 50 passes, with counter going 0 to 98, so valueB ends at 100.
		for (counter = 0; counter < 100; counter = next + 1) {
			next = counter + 1;
			sum = next + (sum + sum);
		}
		this.valueA = sum;
		this.valueB = counter;
	}



	Matrix matrix;
	CountDownTimer timer;
	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer);
		// Five seconds of 50 ms ticks, then onFinish waits another second, so ResultActivity opens
		// about 6 s after onCreate, unless the screen is destroyed first.
		timer = new MyCount(5000, 50).start();
		ImageView im = findViewById(R.id.img_wait);
		// Loads the rotation animation and attaches it to the wait image.
		Animation an = AnimationUtils.loadAnimation(this, R.drawable.rotation);
		im.setAnimation(an);
		getArea();
		rotateArea(8f);




	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks and onFinish; clearing the handler drops a post that
		// onFinish may already have queued.
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}


	/**
	 * Runs the same 50-pass loop as getArea but with sum starting at 0. Each pass builds a fresh
	 * Matrix and keeps only the last one in matrix; valueA ends at 100 and valueB holds sum.
	 */
	void rotateArea(float angle){

		int sum = 0;
		int counter;
		int next;
		for (counter = 0; counter < 100; counter = next + 1) {
			next = counter + 1;
			sum = next + (sum + sum);
			Matrix m = new Matrix();
			m.setRotate(angle);
			m.setScale(1.3f, 1.4f);
			matrix = m;
		}
		this.valueA = counter;
		this.valueB = sum;
	}

	/**
	 * Finishes after starting the result screen, so back does not return to the wait screen.
	 */
	private void loadResult() {
		startActivity(new Intent(TimerActivity.this, ResultActivity.class));
		finish();
	}


	public class MyCount extends CountDownTimer {
		/**
		 * Runs on the activity's handler once onFinish posts it.
		 */
		Runnable runnable = new Runnable() {
			public void run() {
				loadResult();
			}
		};

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
			// The activity's handler, on the main looper, so onDestroy can drop this post.
			handler.postDelayed(runnable, 1000);
		}

		int count;


		@Override
		public void onTick(long millisUntilFinished) {
			if (millisUntilFinished < 5000
					&& millisUntilFinished > 3750) {
				count++;
			} else if (millisUntilFinished < 3750
					&& millisUntilFinished > 2500) {
				count++;

			} else if (millisUntilFinished < 2500
					&& millisUntilFinished > 1250) {
				count++;

			} else if (millisUntilFinished < 1250
					&& millisUntilFinished > 50) {
				count++;

			}
		}
	}
}
