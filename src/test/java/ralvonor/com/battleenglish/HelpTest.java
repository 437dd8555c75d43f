/*
 * Opens Help the way a first start does and checks that a touch on the picture switches between
 * two pages, each with its own pair of markers. It also checks that the settings and home controls
 * start Profile and Main, and that only a second back press finishes the screen.
 */
package ralvonor.com.battleenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void tapSwitchesPagesAndMarkersAndButtonsLeadOn() {
        // Ui.open asserts that the first start of Main started Help, and then brings Help up.
        Help help = Ui.open(Ui.startMain(), Help.class);
        ImageView page = help.findViewById(R.id.imageView);
        assertPage(help, R.drawable.help1, R.drawable.help_radio_button_selected, R.drawable.help_radio_button_no_selected);
        Ui.touch(page);
        assertPage(help, R.drawable.help2, R.drawable.help_radio_button_no_selected, R.drawable.help_radio_button_selected);
        // A second touch comes back to the first page, so there are only two pages.
        Ui.touch(page);
        assertPage(help, R.drawable.help1, R.drawable.help_radio_button_selected, R.drawable.help_radio_button_no_selected);

        Ui.touch(help.findViewById(R.id.settings));
        Ui.open(help, Profile.class);
        Ui.touch(help.findViewById(R.id.home));
        Ui.open(help, Main.class);
    }

    @Test
    public void backTwiceLeaves() {
        Help help = Ui.open(Ui.startMain(), Help.class);
        help.onBackPressed();
        // A single back press leaves the screen open.
        assertFalse(help.isFinishing());
        help.onBackPressed();
        assertTrue(help.isFinishing());
    }

    /**
     * Drawables are compared by the resource id they were created from, not by the pixels they
     * show.
     */
    private static void assertPage(Help help, int image, int left, int right) {
        assertEquals(image, shadowOf(((ImageView) help.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        assertEquals(left, shadowOf(help.findViewById(R.id.helpRadioButtonLeft).getBackground()).getCreatedFromResId());
        assertEquals(right, shadowOf(help.findViewById(R.id.helpRadioButtonRight).getBackground()).getCreatedFromResId());
    }
}
