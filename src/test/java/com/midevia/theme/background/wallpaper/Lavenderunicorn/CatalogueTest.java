/*
 * Checks the home screen's four catalogue lists against the served data, an empty catalogue,
 * device registration through the Retrofit Service, and that adapters clear rows when they are
 * rebound. Native graphics mode lets centreColour really draw badge drawables and read their
 * pixels. Most tests launch MainActivity after Host.server and poll the main looper until the
 * banner list gets its adapter, which is taken to mean the catalogue has arrived. The
 * empty-catalogue test starts its own PlumtreeServer on a temporary folder and stops it
 * afterwards.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevia.theme.background.wallpaper.Lavenderunicorn.api.Service;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.api.vo.InfoVO;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.adapter.BannerAdapter;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.adapter.RankAdapter;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.adapter.RecommendAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import plumtree.PlumtreeServer;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogueTest {

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    private static RecyclerView list(MainActivity activity, int id) {
        // findViewById is generic, so the result comes back as a RecyclerView without a cast.
        return activity.findViewById(id);
    }

    private static int centreColour(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Draws the drawable at its intrinsic size, which must be positive for createBitmap to
        // succeed.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        // Samples the middle pixel and masks off alpha, so an opaque 0xFFCD7F32 compares as
        // 0xCD7F32.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF;
    }

    @Test
    public void catalogueFillsTheFourSections() throws Exception {
        Host.server();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Looked up once; the later row lookups lay out this same list again.
        RecyclerView rank = list(activity, R.id.rank_emoticon_recycler_view);
        // A filled banner list is the signal that the catalogue has been applied.
        Host.idleUntil(() -> list(activity, R.id.banner_recycler_view).getAdapter() != null);

        // The recommend_emoticon list is filled through BannerAdapter as well, with three items.
        assertTrue(list(activity, R.id.recommend_emoticon_recycler_view).getAdapter() instanceof BannerAdapter);
        assertEquals(3, list(activity, R.id.recommend_emoticon_recycler_view).getAdapter().getItemCount());
        assertTrue(list(activity, R.id.banner_recycler_view).getAdapter() instanceof BannerAdapter);
        assertEquals(2, list(activity, R.id.banner_recycler_view).getAdapter().getItemCount());

        RecyclerView recommend = list(activity, R.id.recommend_recycler_view);
        assertTrue(recommend.getAdapter() instanceof RecommendAdapter);
        // Recommend is a three-column grid, so row 1 is its second cell.
        assertEquals(3, ((GridLayoutManager) recommend.getLayoutManager()).getSpanCount());
        assertEquals("Mint", ((TextView) Host.row(recommend, 1).findViewById(R.id.recommend_item_title)).getText().toString());

        assertTrue(rank.getAdapter() instanceof RankAdapter);
        assertEquals(4, rank.getAdapter().getItemCount());
        // The fourth rank row is kept so that the badge wait below can watch its image view.
        View fourth = Host.row(rank, 3);
        assertEquals("Moon Garden", ((TextView) fourth.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("Quiet blue flowers", ((TextView) fourth.findViewById(R.id.descTextView)).getText().toString());

        // Badges rank_1, rank_2, rank_3, then rank_3 again: gold, silver, bronze, bronze
        Host.idleUntil(() -> ((ImageView) fourth.findViewById(R.id.rankImageView)).getDrawable() != null);
        // Samples every rank row's badge once the last one has a drawable.
        int[] badges = new int[4];
        for (int i = 0; i < 4; i++) {
            badges[i] = centreColour(Host.row(rank, i).findViewById(R.id.rankImageView));
        }
        assertArrayEquals(new int[]{0xFFD700, 0xA8A8A8, 0xCD7F32, 0xCD7F32}, badges);
    }

    @Test
    public void anUnknownPackageLeavesTheSectionsEmpty() throws Exception {
        File folder = temporaryFolder.newFolder();
        // A data.json holding only an empty object gives the server no catalogue entries.
        Files.write(new File(folder, "data.json").toPath(), "{}".getBytes());
        PlumtreeServer empty = new PlumtreeServer(folder);
        // Started before the activity loads.
        empty.start();
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            // With nothing to poll for, the looper runs for a fixed 1.5 seconds so that any reply
            // has time to arrive before the adapters are checked.
            long end = System.currentTimeMillis() + 1_500;
            Host.idleUntil(() -> System.currentTimeMillis() > end);

            // No section may get an adapter, not even an empty one.
            assertNull(list(activity, R.id.recommend_emoticon_recycler_view).getAdapter());
            assertNull(list(activity, R.id.rank_emoticon_recycler_view).getAdapter());
            assertNull(list(activity, R.id.recommend_recycler_view).getAdapter());
            assertNull(list(activity, R.id.banner_recycler_view).getAdapter());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            empty.stop();
        }
    }

    @Test
    public void registerDeviceReachesTheServer() throws Exception {
        // Host.server supplies both the server to inspect and the proxy port that the Retrofit
        // client below goes through.
        PlumtreeServer server = Host.server();
        // A standalone client with the Jackson converter, the converter that RegistDeviceResultVO
        // is annotated for.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://www.plumtree.example/").addConverterFactory(JacksonConverterFactory.create()).build();
        Service service = retrofit.create(Service.class);

        assertTrue(service.regist_device("com.example.app", "device-7", "registration-9").execute().isSuccessful());
        // The server records each registration as the package, device and registration id joined
        // by spaces.
        assertTrue(server.getRegistrations().contains("com.example.app device-7 registration-9"));
    }

    @Test
    public void recycledRowsShowNothingOfThePreviousItem() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A bare RecyclerView with a linear layout manager serves as the parent for creating
        // holders outside the activity's lists.
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        final boolean[] clicked = {false};
        InfoVO.ResourceVO item = new InfoVO.ResourceVO();
        item.setTitle("Violet");
        item.setImage("http://www.plumtree.example/images/recommend.png");
        item.setLink("http://www.plumtree.example/theme/violet");

        // The second item is a ResourceVO with nothing set; binding it into the row that showed
        // Violet must clear the title to an empty string.
        RecommendAdapter recommend = new RecommendAdapter(activity, Arrays.asList(item, new InfoVO.ResourceVO()), null);
        RecommendAdapter.RecommendViewHolder recommendRow = recommend.createRecommendHolder(parent, 0);
        recommend.bindRecommend(recommendRow, 0);
        recommend.bindRecommend(recommendRow, 1);
        assertEquals("", ((TextView) recommendRow.itemView.findViewById(R.id.recommend_item_title)).getText().toString());

        // The banner adapter gets a null item at position 1; after the row is rebound to it, a tap
        // on the image must not reach the listener.
        BannerAdapter banner = new BannerAdapter(activity, Arrays.asList(item, null), (checkType, trackingCode, link) -> clicked[0] = true);
        BannerAdapter.BannerViewHolder bannerRow = banner.createBannerHolder(parent, 0);
        banner.bindBanner(bannerRow, 0);
        banner.bindBanner(bannerRow, 1);
        bannerRow.itemView.findViewById(R.id.imageView).performClick();
        assertFalse(clicked[0]);
    }
}
