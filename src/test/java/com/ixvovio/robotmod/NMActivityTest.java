/*
 * Robolectric tests of NMActivity's two lists and its mod page: the catalogue in each locale, a
 * like stored in the Room table and shown on both pages, an unlike from the liked page, and
 * opening and closing a mod. Helpers start the activity and run pending main-looper work, reach an
 * item's views by adapter position, and read texts and the resource id a drawable came from. They
 * also list the liked files straight from the DAO.
 */
package com.ixvovio.robotmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvovio.robotmod.fragments.ModFragment;
import com.ixvovio.robotmod.storage.MainDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NMActivityTest {

    private static NMActivity start() {
        NMActivity activity = Robolectric.buildActivity(NMActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 100 ms of simulated time, so posted
        // updates reach the lists before any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View item(NMActivity activity, int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        // The position must be laid out; otherwise the holder lookup gives null and this line
        // throws.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int drawable(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static List<String> likes() {
        List<String> files = new ArrayList<>();
        for (MainDBModel model : MyApp.getInstance().getDB().modeDBDao().getAllRecords()) {
            files.add(model.getFile());
        }
        return files;
    }

    @Test
    public void catalogueShowsEveryModInTheLanguageThatUtilsPicks() {
        String ru = "Шагоход/Двуногий робот, который ходит за вами и носит ваши вещи.";
        String[][] cases = {{"en", "Walker/A two-legged robot that follows you and carries your things."},
                {"ru", ru}, {"de", ru}};
        for (String[] c : cases) {
            RuntimeEnvironment.setQualifiers(c[0]);
            NMActivity activity = start();
            RecyclerView list = activity.findViewById(R.id.boxRV);
            assertEquals(3, list.getAdapter().getItemCount());
            View first = item(activity, R.id.boxRV, 0);
            assertEquals(c[1], text(first, R.id.itemTitleTV) + "/" + text(first, R.id.itemDescTV));
            assertNotNull(((ImageView) first.findViewById(R.id.boxItemIV)).getDrawable());
            // Pink marks a mod that has no row in the like table.
            assertEquals(R.drawable.vector_fire_pink, drawable(first, R.id.fireItemIV));
        }
    }

    @Test
    public void likeIsStoredShownOnTheFirePageAndKeptAfterARestart() {
        NMActivity activity = start();
        item(activity, R.id.boxRV, 1).findViewById(R.id.fireItemIV).performClick();
        idle();
        // Position 1 is the mod stored under drone.mcaddon.
        assertEquals(List.of("drone.mcaddon"), likes());
        assertEquals(R.drawable.vector_fire_orange, drawable(item(activity, R.id.boxRV, 1), R.id.fireItemIV));

        activity.findViewById(R.id.fireLL).performClick();
        idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.nmMainPager)).getCurrentItem());
        // The root view is the whole window, so the tab icons are found wherever they sit.
        View tabs = activity.findViewById(R.id.boxLL).getRootView();
        assertEquals(R.drawable.vector_fire, drawable(tabs, R.id.fireIV));
        assertEquals(R.drawable.vector_box_grey, drawable(tabs, R.id.boxIV));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.fireRV)).getAdapter().getItemCount());
        assertEquals("Drone", text(item(activity, R.id.fireRV, 0), R.id.itemTitleTV));

        // A second activity in the same application reads the like back from the database, so its
        // icon starts orange.
        NMActivity again = start();
        assertEquals(R.drawable.vector_fire_orange, drawable(item(again, R.id.boxRV, 1), R.id.fireItemIV));
    }

    @Test
    public void unlikeOnTheFirePageRemovesTheModFromTheDatabaseAndBothLists() {
        NMActivity activity = start();
        item(activity, R.id.boxRV, 0).findViewById(R.id.fireItemIV).performClick();
        idle();
        ((ViewPager) activity.findViewById(R.id.nmMainPager)).setCurrentItem(1);
        idle();
        // The liked page inherits BoxFragment's fire click, so this deletes the row and reloads
        // both lists.
        item(activity, R.id.fireRV, 0).findViewById(R.id.fireItemIV).performClick();
        idle();
        assertTrue(likes().isEmpty());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.fireRV)).getAdapter().getItemCount());
        assertEquals(R.drawable.vector_fire_pink, drawable(item(activity, R.id.boxRV, 0), R.id.fireItemIV));
    }

    @Test
    public void aModOpensWithItsTextsAndImagesAndBackClosesIt() {
        NMActivity activity = start();
        // A click on an item's image opens the mod page over the catalogue.
        item(activity, R.id.boxRV, 0).findViewById(R.id.boxItemIV).performClick();
        idle();
        LinearLayout images = activity.findViewById(R.id.modImagesLL);
        assertEquals("Walker/A two-legged robot that follows you and carries your things.",
                text(images, R.id.modTitleTV) + "/" + text(images, R.id.modDescTV));
        assertEquals(2 + 2, images.getChildCount()); // the title, the description, two images
        // Index 3 is the second image, which ModFragment's loop appends after the texts.
        assertNotNull(((ImageView) images.getChildAt(3)).getDrawable());

        // Back pops the entry that onModeClick put on the back stack, which removes the mod page.
        activity.onBackPressed();
        idle();
        assertNull(activity.findViewById(R.id.modTitleTV));
        assertTrue(activity.findViewById(R.id.boxRV).isShown());
    }
}
