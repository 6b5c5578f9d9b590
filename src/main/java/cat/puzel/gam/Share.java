/*
 * Copies a drawable resource to a JPEG in an app folder on external storage, then either reports
 * the saved path in a toast or offers the file through a send chooser along with a store link.
 * Both entry points store the resource id first and then call the no-argument savePict, which
 * fills fileShare, uriShare and isErrorSave for the caller to read afterwards.
 */
package cat.puzel.gam;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class Share {
 
	Context context;
	String DEVELOPER;
	String fileShare;
	int idResource;
	String PACKAGE_NAME;
	String APP_NAME;
	/**
	 * Set to 0 at the start of each save and to 1 only if an exception is caught.
	 */
	int isErrorSave;
	Uri uriShare;

	public Share(Context context) {
        this.context = context;
        this.DEVELOPER = context.getString(R.string.DEVELOPER);
        this.PACKAGE_NAME = context.getApplicationContext().getPackageName();
        this.APP_NAME = context.getString(R.string.app_name_share);        
    }

     /**
      * Saves first so uriShare names the file sent as EXTRA_STREAM, and sends nothing when the save
      * failed; no success toast is shown here.
      */
     void share(int id) {
    	this.idResource = id;
    	savePict();
    	if(isErrorSave == 1)return;
    	
		Intent share = new Intent(android.content.Intent.ACTION_SEND);

		share.putExtra(

				android.content.Intent.EXTRA_TEXT,

				"Download:\nhttps://market.android.com/details?id="
						+ PACKAGE_NAME + "\n");

		share.putExtra(android.content.Intent.EXTRA_SUBJECT, APP_NAME);

		share.setType("image/jpeg");

		share.putExtra(android.content.Intent.EXTRA_STREAM, uriShare);

		context.startActivity(Intent.createChooser(share, APP_NAME));

	}

     void savePict(int id) {
    	 this.idResource = id;
     	savePict();
     	// This toast also appears when the file already existed and nothing was written.
     	if(isErrorSave == 0){
     		Toast.makeText(context, "The Image has been successfully saved to the " + fileShare, Toast.LENGTH_LONG).show();
     	}
 	}
     
	void savePict() {

		String FullNamePict;
		String SdCard = Environment.getExternalStorageDirectory().toString();
		// The file name comes from the resource entry name, so a resource named x always maps to
		// the same x.jpg.
		FullNamePict = context.getResources().getResourceEntryName(idResource);

		Bitmap bitmap = BitmapFactory
				.decodeResource(context.getResources(), idResource);
		File imageDir = new File(SdCard + "/globus/" + PACKAGE_NAME);
		imageDir.mkdirs();
		String fileName = imageDir.toString();
		// Resetting the flag here keeps an earlier failure from blocking this call.
		isErrorSave = 0;
		OutputStream fOut = null;
		try {
			File file = new File(fileName, FullNamePict + ".jpg");
			uriShare = Uri.fromFile(file);
			
			this.fileShare = file.toString();
			// An existing file is reused as is, without being rewritten or inserted into the media
			// store again.
			if (!file.exists()) {

				fOut = new FileOutputStream(file);

				// 85 is the JPEG quality on the 0–100 scale.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);

				fOut.flush();

				fOut.close();

			    ContentValues values = new ContentValues();
		        values.put(MediaStore.Images.Media.TITLE, APP_NAME);
		        // DATE_ADDED is in seconds, hence the division of milliseconds by 1000.
		        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
		        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		        values.put(MediaStore.MediaColumns.DATA, fileShare);
		        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			}

		} catch (Exception e) {
			// Closes the stream if writing failed after it was opened.
			try { if (fOut != null) fOut.close(); } catch (Exception e2) { }
			Toast.makeText(context, "Error: save", Toast.LENGTH_SHORT).show();
			isErrorSave = 1;
		}

	}

}
