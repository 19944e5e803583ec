/*
 * Builds the single screen of a wallpaper app once Google Play Services is available. It loads a
 * banner ad and an interstitial ad, fills four server-driven lists and one local preview strip,
 * and lets the user save or apply one of two bundled background images. Every list item reports
 * its clicks to one shared ClickListener, which checks a device or companion-app requirement,
 * fires a tracking call and opens a link. Applying copies an asset into a folder on external
 * storage named after the package, then either scans it into the gallery or hands it to a chosen
 * app through a FileProvider URI.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.midevia.theme.background.wallpaper.Lavenderunicorn.api.Service;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.api.vo.InfoVO;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.api.vo.PreviewInfoVO;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.api.vo.TrackingResultVO;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.appdialog.ProgressDialogManager;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.dialog.AppSelectDialog;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.adapter.BannerAdapter;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.adapter.PreviewAdapter;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.adapter.RecommendAdapter;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.adapter.RankAdapter;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.decoration.GridSpacingItemDecoration;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.decoration.HorizontalSpacingItemDecoration;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.decoration.VerticalSpacingItemDecoration;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.listener.ClickListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * The scroll view holding the content is made visible only through showContent, which the
 * interstitial listener calls when the ad closes or fails to load.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = MainActivity.class.getName();

    /**
     * Retrofit service created inside the Play Services success callback; it is null until then,
     * so the click listener and the info request only work after that callback has run.
     */
    private Service apiService;

    /**
     * The first three are filled from the server info response, and each gets an adapter only if
     * its list in the response is non-null; otherwise that view stays empty.
     */
    private RecyclerView bannerRecyclerView;
    private RecyclerView recommendEmoticonRecyclerView;
    private RecyclerView rankEmoticonRecyclerView;
    private RecyclerView recommendRecyclerView;

    /**
     * Loaded once in onCreate; its listener shows it as soon as it loads, so the ad appears right
     * after start rather than on a user action.
     */
    private InterstitialAd interstitialAd;
    private AdView adView;

    /**
     * Shared by the preview strip and all four server-driven adapters, so any item click goes
     * through the same device check, tracking call and link opening.
     */
    private ClickListener previewClickListener;

    /**
     * Set from the app picked in the select dialog and read later on the background thread to
     * build the explicit ACTION_ATTACH_DATA intent.
     */
    private String activityClassName = null;
    private String targetPackageName = null;
    /**
     * External-storage folder ending in a separator, e.g. <external>/plumtree/<package>/;
     * copyAsset writes to the same path through its own format call, and both must stay in step.
     */
    private String appFolderPath = null;

    /**
     * Kept in a field so the select dialog's callbacks can dismiss it before saving or asking for
     * permission.
     */
    private AppSelectDialog applyDialog;

    /**
     * Static and replaced on every scanMedia call; the client callback reads whichever connection
     * is stored here at the moment it connects.
     */
    private static MediaScannerConnection scanner;

    /**
     * Only the folder path and the ads SDK set-up run right away; the layout, views, API client
     * and listeners are all created inside the Play Services success callback. If that task fails,
     * only a log line is written and setContentView is never called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appFolderPath = String.format("%s%s%s%s%s%s",
                Environment.getExternalStorageDirectory(),
                File.separator,
                "plumtree",
                File.separator,
                getPackageName(),
                File.separator
        );

        MobileAds.initialize(this, getString(R.string.ads_app_id));

        // makeGooglePlayServicesAvailable may prompt the user to install or update Play Services;
        // listeners registered with this activity are removed when it stops.
        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this).addOnSuccessListener(this, new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The layout is inflated here, so every findViewById below depends on reaching
                // this success path.
                setContentView(R.layout.main_activity);

                MainActivity.this.interstitialAd = new InterstitialAd(MainActivity.this);
                MainActivity.this.interstitialAd.setAdUnitId(getString(R.string.ads_id_interstitial));
                MainActivity.this.interstitialAd.loadAd(new AdRequest.Builder().build());

                MainActivity.this.adView = findViewById(R.id.adView);
                MainActivity.this.adView.loadAd(new AdRequest.Builder().build());

                // The content is revealed only in onAdClosed or onAdFailedToLoad, so the screen
                // stays hidden while the interstitial is loading or on display.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        showContent();
                        Log.d("ADS", String.format("Ads ErrorCode : %d", i));
                    }

                    @Override
                    public void onAdOpened() {
                        Log.d("ADS", "Ads onAdOpened");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.d("ADS", "Ads onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {
                        showContent();
                        Log.d("ADS", "Ads onAdClosed");
                    }
                });

                // All API calls go through this one Retrofit service, with Jackson turning the
                // JSON bodies into the VO classes.
                Retrofit retrofit = new Retrofit.Builder().baseUrl("http://www.plumtree.example/").addConverterFactory(JacksonConverterFactory.create()).build();
                apiService = retrofit.create(Service.class);

                // Clicks carry a device tag, a tracking id and a link, any of which may be null. A
                // device tag can end the click early with a dialog; otherwise tracking and the
                // link run independently, each only when its value is non-null.
                previewClickListener = new ClickListener() {
                    @Override
                    public void onItemClick(String device, String trackingId, String link) {
                        if (device != null) {
                            // Items tagged for this brand are blocked with a dialog when
                            // Build.BRAND names a different one; if Build.BRAND is null, the click
                            // goes on.
                            if (device.trim().equalsIgnoreCase("samsung")) {
                                if (Build.BRAND != null && !Build.BRAND.trim().equalsIgnoreCase("samsung")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                    builder.setCancelable(false);
                                    builder.setMessage(R.string.not_supported_device);
                                    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                                    builder.create().show();
                                    return;
                                }
                            } else if (device.trim().equalsIgnoreCase("cogul")) {
                                // This device tag needs a companion package. getPackageInfo throws
                                // when the package is absent, which leaves requiredAppInfo null,
                                // shows the install prompt and ends the click.
                                PackageManager pm = getPackageManager();
                                PackageInfo requiredAppInfo = null;
                                try {
                                    requiredAppInfo = pm.getPackageInfo("com.cogul.planet", PackageManager.GET_ACTIVITIES);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (requiredAppInfo == null) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                    builder.setCancelable(false);
                                    builder.setMessage(R.string.required_cogul_app);
                                    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The store app's market: scheme is tried first; when
                                            // no app handles it, the same listing opens as a web
                                            // page instead.
                                            try {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cogul.planet")));
                                            } catch (ActivityNotFoundException ignored) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.cogul.planet")));
                                            }
                                            dialogInterface.dismiss();
                                        }
                                    });

                                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                                    builder.create().show();
                                    return;
                                }
                            }
                        }

                        // Tracking is fire-and-forget: its result is only logged, and the link
                        // opens without waiting for it.
                        if (trackingId != null) {
                            apiService.tracking(trackingId).enqueue(new Callback<TrackingResultVO>() {
                                @Override
                                public void onResponse(Call<TrackingResultVO> call, Response<TrackingResultVO> response) {
                                    Log.d("TRACKING_PLUMTREE", (response == null) ? "response is null" : response.toString());
                                }

                                @Override
                                public void onFailure(Call<TrackingResultVO> call, Throwable throwable) {
                                    Log.d("TRACKING_PLUMTREE", (throwable == null) ? "" : throwable.toString());
                                }
                            });
                        }

                        if (link != null) {
                            openUrl(MainActivity.this, link);
                        }
                    }
                };

                // The screen width in pixels drives the preview card size and the recommend grid
                // height below.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                //Best3
                TextView best3 = findViewById(R.id.recommend_emoticon_title);
                best3.setText(Html.fromHtml("<b>Samsung Theme Best3 (made by Plumtree)</b>"));

                // Preview cards are 60% of the screen width and 16/9 as tall as they are wide; on
                // a 1080 px wide screen that gives 648 by 1152 px.
                int previewWidth = (int) (displayMetrics.widthPixels * 0.6);
                // Position matters: index 0 is a link card, and the apply flow copies the asset
                // bg_<position>.png, so positions 1 and 2 map to bg_1.png and bg_2.png. Reordering
                // this list changes which asset gets copied.
                final List<PreviewInfoVO> previewInfo = new ArrayList<PreviewInfoVO>() {{
                    add(new PreviewInfoVO(R.drawable.preview_banner, PreviewInfoVO.PREVIEW_TYPES_LINK, "http://plumtree.example/tw/?id=example.plumtree.www.Lavenderunicorn", null, "background$$Lavenderunicorn$$preview"));
                    add(new PreviewInfoVO(R.drawable.bg_1, PreviewInfoVO.PREVIEW_TYPES_SET_BG, null, null, null));
                    add(new PreviewInfoVO(R.drawable.bg_2, PreviewInfoVO.PREVIEW_TYPES_SET_BG, null, null, null));
                }};

                final PreviewAdapter previewAdapter = new PreviewAdapter(MainActivity.this, previewInfo, previewWidth, (int) (previewWidth * 1.777777777777778), previewClickListener);
                RecyclerView previewRecyclerView = findViewById(R.id.preview_recyclerview);
                previewRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
                previewRecyclerView.setAdapter(previewAdapter);
                previewRecyclerView.addItemDecoration(new HorizontalSpacingItemDecoration(previewInfo.size(), 10));

                LinearLayoutManager recommendEmoticonLinearLayoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false);
                recommendEmoticonLinearLayoutManager.setAutoMeasureEnabled(true);
                MainActivity.this.recommendEmoticonRecyclerView = findViewById(R.id.recommend_emoticon_recycler_view);
                MainActivity.this.recommendEmoticonRecyclerView.setLayoutManager(recommendEmoticonLinearLayoutManager);
                // Nested scrolling is turned off for the inner lists so that the outer scroll view
                // scrolls them together as one page.
                MainActivity.this.recommendEmoticonRecyclerView.setNestedScrollingEnabled(false);

                LinearLayoutManager rankEmoticonLinearLayoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false);
                MainActivity.this.rankEmoticonRecyclerView = findViewById(R.id.rank_emoticon_recycler_view);
                MainActivity.this.rankEmoticonRecyclerView.setLayoutManager(rankEmoticonLinearLayoutManager);
                MainActivity.this.rankEmoticonRecyclerView.setNestedScrollingEnabled(false);

                // The grid height is a fixed fraction of the screen width; for example, 1080 px
                // gives (int) 615.83 = 615 px.
                int recommendRecyclerViewHeight = (int) (displayMetrics.widthPixels * 0.570209);
                MainActivity.this.recommendRecyclerView = findViewById(R.id.recommend_recycler_view);
                MainActivity.this.recommendRecyclerView.getLayoutParams().height = recommendRecyclerViewHeight;
                MainActivity.this.recommendRecyclerView.setNestedScrollingEnabled(false);
                // Three columns; the decoration gets the same span count so that its spacing lines
                // up with the grid.
                GridLayoutManager recommendGridLayoutManager = new GridLayoutManager(MainActivity.this, 3);
                MainActivity.this.recommendRecyclerView.setLayoutManager(recommendGridLayoutManager);
                MainActivity.this.recommendRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 20, false));

                MainActivity.this.bannerRecyclerView = findViewById(R.id.banner_recycler_view);

                // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set
                // and FLAG_TRANSLUCENT_STATUS cleared, hence the two flag calls first. Any failure
                // is ignored and the default bar stays.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        Window window = MainActivity.this.getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
                    } catch (Throwable ignored) {
                    }
                }

                Button apply = findViewById(R.id.apply);
                apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Apply needs a selected position that is in range and points at a
                        // background item. -1 (nothing selected), an index past the list or the
                        // link card all show the prompt instead; for example, selecting position 0
                        // fails the type check.
                        if (previewAdapter.getSelectedPosition() == -1 || previewInfo.size() <= previewAdapter.getSelectedPosition() || previewInfo.get(previewAdapter.getSelectedPosition()).getType() != PreviewInfoVO.PREVIEW_TYPES_SET_BG) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle(MainActivity.this.getString(R.string.required_apply_selected_title));
                            builder.setMessage(MainActivity.this.getString(R.string.required_apply_selected_text));
                            builder.setPositiveButton(MainActivity.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.create().show();
                            return;
                        }

                        // The dialog offers saving to the gallery or handing the image to an app,
                        // and each callback dismisses the dialog first.
                        applyDialog = new AppSelectDialog(MainActivity.this, new AppSelectDialog.AppSelectListener() {
                            @Override
                            public void onSaveToGallery() {
                                if (applyDialog != null) {
                                    applyDialog.dismiss();
                                }
                                // The whole folder is scanned afterwards, so every file copied
                                // there earlier is indexed again along with this one.
                                copyAsset(String.format("bg_%d.png", previewAdapter.getSelectedPosition()));
                                scanMedia(MainActivity.this, appFolderPath);
                                Toast.makeText(MainActivity.this, R.string.complete_save_to_gallery, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onAppSelected(String packageName, String className) {
                                if (applyDialog != null) {
                                    applyDialog.dismiss();
                                }

                                // Stored in fields because the intent is built later on a
                                // background thread, after the permission result arrives.
                                activityClassName = className;
                                targetPackageName = packageName;

                                // Writing to external storage needs WRITE_EXTERNAL_STORAGE. The
                                // copy and the intent run only once it is granted; a denial only
                                // shows a toast.
                                PermissionListener permissionlistener = new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        new AsyncTask() {
                                            @Override
                                            protected void onPreExecute() {
                                                super.onPreExecute();
                                                ProgressDialogManager.show(MainActivity.this);
                                            }
                                            @Override
                                            protected Object doInBackground(Object[] objects) {
                                                // Uses the same naming rule as saving to the
                                                // gallery: position 2 gives bg_2.png.
                                                String originFileName = String.format("bg_%d.png", previewAdapter.getSelectedPosition());
                                                try {
                                                    // copyAsset catches IOException itself and deletes
                                                    // any part-written file, so an I/O failure surfaces
                                                    // through the exists check below rather than through
                                                    // this catch.
                                                    copyAsset(originFileName);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    showCopyFailed();
                                                    return false;
                                                }

                                                // This path has to match the one copyAsset writes
                                                // to, or the check below reports a failed copy.
                                                File file = new File(appFolderPath, originFileName);

                                                if (!file.exists()) {
                                                    showCopyFailed();
                                                    return false;
                                                } else {
                                                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                                    intent.setComponent(new ComponentName(targetPackageName, activityClassName));
                                                    // The target app gets a content URI from the
                                                    // FileProvider whose authority is the package name
                                                    // plus .fileprovider, together with a read grant,
                                                    // instead of a raw file path.
                                                    intent.setDataAndType(FileProvider.getUriForFile(MainActivity.this, getApplicationContext().getPackageName() + ".fileprovider", file), "image/png");
                                                    intent.putExtra("mimeType", "image/png");
                                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    startActivity(intent);
                                                    return true;
                                                }
                                            }

                                            // Toasts must be shown on the main thread
                                            private void showCopyFailed() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(MainActivity.this, R.string.failed_file_copy, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }

                                            // The progress dialog is dismissed whatever
                                            // doInBackground returned.
                                            @Override
                                            protected void onPostExecute(Object o) {
                                                super.onPostExecute(o);
                                                ProgressDialogManager.dismiss();
                                            }
                                        }.execute();

                                    }

                                    @Override
                                    public void onPermissionDenied(ArrayList<String> arrayList) {
                                        Toast.makeText(MainActivity.this, R.string.grant_setting_failed, Toast.LENGTH_SHORT).show();
                                    }
                                };

                                TedPermission.with(MainActivity.this)
                                        .setPermissionListener(permissionlistener)
                                        .setDeniedMessage(R.string.confirm_setting)
                                        .setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                                        .check();

                            }
                        });

                        applyDialog.show();

                    }
                });

                // Asks the server for this package's info. Each list in the response fills its own
                // view, and a failure is only logged, which leaves all four lists empty.
                Call<InfoVO> call = MainActivity.this.apiService.info(MainActivity.this.getPackageName());
                Log.d(TAG, call.toString());
                call.enqueue(new Callback<InfoVO>() {
                    @Override
                    public void onResponse(Call<InfoVO> call, Response<InfoVO> response) {
                        Log.d(TAG, (response == null) ? "" : response.toString());
                        if (response.isSuccessful() && response.body() != null) {
                            InfoVO result = response.body();
                            if (result != null && result.getData() != null) {
                                InfoVO.DataVO data = result.getData();
                                if (data.getRecommend_emoticon() != null) {
                                    Log.d(TAG, data.getRecommend_emoticon().toString());
                                    MainActivity.this.recommendEmoticonRecyclerView.setAdapter(new BannerAdapter(MainActivity.this, data.getRecommend_emoticon(), previewClickListener));
                                }

                                if (data.getEmoticon_rank() != null) {
                                    Log.d(TAG, data.getEmoticon_rank().toString());
                                    MainActivity.this.rankEmoticonRecyclerView.setAdapter(new RankAdapter(MainActivity.this, data.getEmoticon_rank(), previewClickListener));
                                }

                                if (data.getRecommend() != null) {
                                    Log.d(TAG, data.getRecommend().toString());
                                    MainActivity.this.recommendRecyclerView.setAdapter(new RecommendAdapter(MainActivity.this, data.getRecommend(), previewClickListener));
                                }

                                // Unlike the other three lists, the banner view gets its layout
                                // manager and spacing only when banner data arrives.
                                if (data.getBanner() != null) {
                                    Log.d(TAG, data.getBanner().toString());
                                    LinearLayoutManager bannerLayoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false);
                                    MainActivity.this.bannerRecyclerView.setLayoutManager(bannerLayoutManager);
                                    MainActivity.this.bannerRecyclerView.setNestedScrollingEnabled(false);
                                    MainActivity.this.bannerRecyclerView.addItemDecoration(new VerticalSpacingItemDecoration(15));
                                    MainActivity.this.bannerRecyclerView.setAdapter(new BannerAdapter(MainActivity.this, data.getBanner(), previewClickListener));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<InfoVO> call, Throwable throwable) {
                        Log.d(TAG, (throwable == null) ? "" : throwable.toString());
                    }
                });

            }
        }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("TAG", e.toString());
            }
        });
    }

    public static void openUrl(Context context, String url) {
        if (url == null || url.trim().length() == 0) {
            Toast.makeText(context, "URL IS NULL", Toast.LENGTH_SHORT).show();
            return;
        }

        Uri webPage = Uri.parse(url);

        if (webPage.getScheme() == null) {
            webPage = Uri.parse("http://" + url);
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(webPage);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the scroll view holding the content visible; the interstitial listener calls it once
     * the ad is closed or has failed to load.
     */
    private void showContent() {
        findViewById(R.id.wrapping_scroll_view).setVisibility(View.VISIBLE);
    }

    /**
     * Copies a bundled asset byte for byte into appFolderPath in 1 KB chunks, creating the folder
     * first if needed. An IOException, including an unknown asset name, is logged and not
     * rethrown, so callers can only detect a failure by the file being absent.
     */
    private void copyAsset(String originFileName) {
        AssetManager assetManager = getAssets();
        InputStream in = null;
        OutputStream out = null;

        try {
            Log.e("tag", appFolderPath);
            if (!new File(appFolderPath).exists()) {
                new File(appFolderPath).mkdirs();
            }

            in = assetManager.open(originFileName);
            // Builds the same path as appFolderPath plus the file name; readers look the file up
            // with new File(appFolderPath, name), so the two must agree.
            out = new FileOutputStream(String.format("%s%s%s%s%s%s%s",
                    Environment.getExternalStorageDirectory(),
                    File.separator,
                    "plumtree",
                    File.separator,
                    getPackageName(),
                    File.separator,
                    originFileName));
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + originFileName, e);
            // A part-written copy is removed, so no truncated image is handed on
            new File(appFolderPath, originFileName).delete();
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Connects to the media scanner asynchronously. Once it is connected, a directory path has
     * each direct child scanned and any other path is scanned as a single file. Results are only
     * logged, and the connection is not closed here.
     */
    public static void scanMedia(Context ctx, final String path) {
        MediaScannerConnection.MediaScannerConnectionClient client = new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                if (scanner.isConnected()) {
                    //검색할 미디어 경로를 넣어주면 된다. 패스는 File객체로 구성함 new File("파일패스"); 요런식
                    File file = new File(path);
                    if( file.isDirectory() ) {
                        // Only direct children are handed to the scanner; subfolders are passed as
                        // paths, not walked.
                        for( File f : file.listFiles() ) {
                            scanner.scanFile(f.getAbsolutePath(), null);
                        }
                    } else {
                        scanner.scanFile(path, null);
                    }
                }
            }

            @Override
            public void onScanCompleted(String s, Uri uri) {
                Log.i("mediaScan", "onScanCompleted(" + s + ", " + uri + ")");
            }
        };

        //MediaScannerConnectionClient를 상속받은 것을 통해
        //MediaScannerConnection 객체를 생성해준다. 이 객체가 스캐닝을 담당할 객체가 되겠다.
        scanner = new MediaScannerConnection(ctx, client);
        //MediaScannerConnection.connect() 메소드를 실행하면
        //자동으로 onMediaScannerConnected() 메소드가 실행된다.
        scanner.connect();
    }
}
