/*
 * Collects two names and two gallery photos and hands them on through public static fields.
 * Tapping either image view opens an image chooser, using a request code that marks which slot the
 * photo is for. onActivityResult decodes the returned picture and stores it in the matching static
 * field and image view. Start copies both typed names into the statics at click time and then
 * opens KissingActivity, so the screens after it see whatever was set last.
 */
package com.brinerix.test.girlfriend.boyfriend.prank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen: both names and photos are entered here and kept in static fields, which the kiss
 * and result screens read.
 */
public class MainActivity extends Activity {
    /**
     * Stay null until Start is first clicked, and keep their values for as long as the process
     * lives.
     */
    public static String string1, string2;
    /**
     * Stay null when no photo is picked; picking again for the same slot replaces the earlier
     * bitmap.
     */
    public static Bitmap profileyourimage, profileloverimage;
    /**
     * The request code is the only thing that ties a chooser result to a slot, and
     * onActivityResult ignores results with any other code.
     */
    static final int PICK_YOUR_IMAGE = 1;
    static final int PICK_LOVER_IMAGE = 2;
    EditText yourname, lovername;
    ImageView yourimage, loverimage;
    Button start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        yourname = (EditText) findViewById(R.id.yourname);
        lovername = (EditText) findViewById(R.id.lovername);

        yourimage = (ImageView) findViewById(R.id.yourimage);
        yourimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pickImage(PICK_YOUR_IMAGE);
            }
        });

        loverimage = (ImageView) findViewById(R.id.loverimage);
        loverimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pickImage(PICK_LOVER_IMAGE);
            }
        });

        start = (Button) findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The names are read only here, so edits made after picking photos still count; an
                // empty field gives an empty string, not null.
                string1 = yourname.getText().toString();
                string2 = lovername.getText().toString();
                startActivity(new Intent(MainActivity.this, KissingActivity.class));
            }
        });
    }

    private void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or a result without a Uri leaves the earlier bitmap and image
        // unchanged.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // decodeStream returns null for data it cannot decode, and that null is then stored
            // and shown for the slot.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure nothing is stored, so the slot keeps its earlier photo.
            return;
        }
        if (requestCode == PICK_YOUR_IMAGE) {
            profileyourimage = bitmap;
            yourimage.setImageBitmap(bitmap);
        } else if (requestCode == PICK_LOVER_IMAGE) {
            profileloverimage = bitmap;
            loverimage.setImageBitmap(bitmap);
        }
    }
}
