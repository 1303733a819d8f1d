// Stand-in for Play services OSS licences' menu screen (not served): a plain list screen with the
// title set through setActivityTitle; it names the libraries the app is built with.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class OssLicensesMenuActivity extends Activity {
    private static String activityTitle;

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) setTitle(activityTitle);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[] {
                "AndroidX", "Material Components", "RxJava", "RxAndroid", "Retrofit", "OkHttp", "Gson",
                "Dagger", "Glide", "Lightweight-Stream-API", "Material Dialogs"}));
        setContentView(list);
    }
}
