/*
 * Stand-in for Google Play services' OssLicensesMenuActivity (not served): a plain screen that
 * lists the open-source libraries the app ships with their licences, titled by setActivityTitle.
 */
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesMenuActivity extends AppCompatActivity {

    /**
     * A fixed list here; the library's real screen reads the licences its Gradle plugin writes
     * into the app's resources.
     */
    private static final String[] LIBRARIES = {
            "AndroidX, Material Components - Apache License 2.0",
            "AppAuth for Android - Apache License 2.0",
            "App Center SDK - MIT License",
            "Android-Iconics, Font Awesome typeface - Apache License 2.0, SIL OFL 1.1",
            "barcodescanner (ZXing view), ZXing - Apache License 2.0",
            "Retrofit, OkHttp, Gson - Apache License 2.0",
            "RxJava - Apache License 2.0",
            "Guava, Tink - Apache License 2.0",
            "EventBus - Apache License 2.0",
            "Realm - Apache License 2.0"};

    private static String activityTitle = "Open source licenses";

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(activityTitle);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LIBRARIES));
        setContentView(list);
    }
}
