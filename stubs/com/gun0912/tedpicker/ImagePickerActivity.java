// Stand-in for the TedPicker photo picker (not served): lets the system's picker choose images and returns them as the "image_uris" list.
package com.gun0912.tedpicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class ImagePickerActivity extends Activity {
    public static final String EXTRA_IMAGE_URIS = "image_uris";
    private static final int PICK = 1;
    private static Config config = new Config();

    public static void setConfig(Config c) {
        config = c == null ? new Config() : c;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stub hands the choice to the system's content picker through ACTION_GET_CONTENT,
        // unlike TedPicker, which shows its own gallery and camera screen.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.getSelectionLimit() > 1);
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount() && uris.size() < config.getSelectionLimit(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        setResult(uris.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_IMAGE_URIS, uris));
        finish();
    }
}
