/*
 * Collects a finger-drawn signature with a name and a mail address and returns them to the calling
 * activity as its result. A Signature view fills the signArea frame. It keeps a white bitmap sized
 * at layout, burns each finished stroke into it and draws the stroke in progress on top. Save
 * sends that bitmap as PNG bytes with the two texts; cancel sends no data.
 */
package com.talvarex.wls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;

/**
 * The customer signs with a finger and enters name and mail. Saving returns to Edit the status
 * "done", the "name", the "mail" and the drawing as PNG bytes in "bitmap".
 */
public class CaptureSignature extends AppCompatActivity {

	/**
	 * Added to the layout in onCreate; its bitmap exists only once the view has been laid out and
	 * onSizeChanged has run.
	 */
	Signature mSignature;
	EditText textName;
	EditText textMail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signature);
		textName = findViewById(R.id.signName);
		textMail = findViewById(R.id.signMail);
		mSignature = new Signature(this);
		FrameLayout area = findViewById(R.id.signArea);
		area.addView(mSignature, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	}

	public void buttonClearClicked(View v) {
		mSignature.clear();
	}

	public void buttonCancelClicked(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void buttonSaveClicked(View v) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality 100 has no effect, and the bytes keep the view's full
		// pixel width.
		mSignature.bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		Intent data = new Intent();
		data.putExtra("status", "done");
		data.putExtra("name", textName.getText().toString());
		data.putExtra("mail", textMail.getText().toString());
		data.putExtra("bitmap", stream.toByteArray());
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Draws the finger's strokes onto a white Bitmap of the view's size.
	 */
	public static class Signature extends View {

		private final Paint paint = new Paint();
		private final Path path = new Path();
		private Canvas canvas;
		Bitmap bitmap;

		public Signature(Context context) {
			super(context);
			paint.setAntiAlias(true);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeWidth(5f);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// A new size replaces the bitmap and drops anything drawn on it; clear() then paints
			// the new one white.
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			clear();
		}

		void clear() {
			path.reset();
			bitmap.eraseColor(Color.WHITE);
			invalidate();
		}

		@Override
		protected void onDraw(Canvas c) {
			// The bitmap holds finished strokes and the path only the stroke under the finger, so
			// each frame draws both.
			c.drawBitmap(bitmap, 0, 0, null);
			c.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				path.moveTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				path.lineTo(event.getX(), event.getY());
				break;
			// On lift the stroke is drawn into the bitmap and the path emptied, so the path never
			// holds more than one stroke.
			case MotionEvent.ACTION_UP:
				path.lineTo(event.getX(), event.getY());
				canvas.drawPath(path, paint);
				path.reset();
				break;
			// Other actions, such as cancel, return unhandled and cause no redraw.
			default:
				return false;
			}
			invalidate();
			return true;
		}
	}
}
