// Stand-in for the TedPicker image picker: a plain list of the device's pictures; tapping picks one, and when the limit is reached the file URIs go back as extra "image_uris".
package com.gun0912.tedpicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

public class ImagePickerActivity extends Activity {
    private static Config sConfig = new Config();
    private final ArrayList<Uri> picked = new ArrayList<>();

    public static void setConfig(Config config) {
        sConfig = config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                picked.add(Uri.fromFile(new File(paths.get(position))));
                if (picked.size() >= sConfig.selectionLimit) {
                    setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", picked));
                    finish();
                }
            }
        });
        setContentView(list);
    }
}
