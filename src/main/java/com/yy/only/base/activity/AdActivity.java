/*
 * Shows an app ad passed in through start: it loads the ad image with Picasso, offers a download
 * checkbox labelled with the recommended app's name, and hands the download button to
 * AdDownloadClickListener. Finishing opens MyActivity first.
 */
package com.yy.only.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.yy.only.base.R;
import com.yy.only.base.ad.model.AppAdModel;
import com.yy.only.base.view.LockLoadingView;

public class AdActivity extends BasicActivity {
    AppAdModel adModel;
    LockLoadingView loadingView;

    public static void start(Context context, AppAdModel model) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("EXTRA_AD_MODEL", model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ad);

        loadingView = (LockLoadingView) findViewById(R.id.loading_view);
        // Precondition: the activity must be opened through start, because the model is
        // dereferenced below without a null check.
        adModel = (AppAdModel) getIntent().getSerializableExtra("EXTRA_AD_MODEL");

        ImageView adImageView = (ImageView) findViewById(R.id.ad_image);
        imageTarget = new AdLoadCallback(this, adImageView);
        Picasso.with(this).load(adModel.getAdImageUrl()).into(imageTarget);

        CheckBox checkBox = (CheckBox) findViewById(R.id.checkbox_download_main_package);
        checkBox.setText(String.format(getString(R.string.message_format_download_recommend_app), adModel.getAppModel().getAppName()));
        findViewById(R.id.btn_download_app).setOnClickListener(new AdDownloadClickListener(this, checkBox));
    }

    @Override
    public void finish() {
        // MyActivity is started each time this activity finishes through finish.
        startActivity(new Intent(this, MyActivity.class));
        super.finish();
    }

    /**
     * Kept in a field because Picasso holds its Target only weakly; without this reference the
     * callback could be collected before the image arrives.
     */
    private com.squareup.picasso.Target imageTarget;
}
