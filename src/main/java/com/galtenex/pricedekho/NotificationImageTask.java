/*
 * Downloads a notification's picture off the main thread, then posts a picture-style notification
 * through GCMIntentService.showNotification on the main thread. execute expects a three-element
 * String array of message, image URL and title, in that order.
 */
package com.galtenex.pricedekho;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class NotificationImageTask extends AsyncTask {
	private PendingIntent contentIntent;

	private String message;

	private String title;

	private GCMIntentService service;

	private Context context;

	public NotificationImageTask(GCMIntentService service, Context context,
			PendingIntent contentIntent) {
		this.service = service;
		this.context = context;
		this.contentIntent = contentIntent;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The raw params are cast to String[], so execute must be given strings.
		return this.downloadBitmap((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The result is null when the download or decoding failed; it is still passed on with
		// isStyled true.
		Bitmap image = (Bitmap) result;
		try {
			service.showNotification(context, message, contentIntent, true,
					image, title);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPostExecute(image);
	}

	private Bitmap downloadBitmap(String... params) {
		URL imageUrl = null;
		// Message and title are saved here in the background thread and read later in
		// onPostExecute.
		message = params[0];
		title = params[2];
		try {
			imageUrl = new URL(params[1]);
			InputStream stream = imageUrl.openStream();
			try {
				return BitmapFactory.decodeStream(stream);
			} finally {
				// The stream is closed even when decoding throws.
				stream.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A malformed URL or any I/O error is printed and yields null.
		return null;

	}
}
