/*
 * Checks the two link screens: each link TextView holds exactly one URL span with the expected
 * address and can be tapped. Each screen's ways back lead to a new MainActivity while the screen
 * finishes. The coupon screen treats the back key, its button and the home arrow alike, while the
 * recharge screen leaves only through its button.
 */
package app.welrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkScreensTest {
    private static void assertLinks(Activity screen, int[] ids, String[] urls) {
        for (int i = 0; i < ids.length; i++) {
            TextView link = screen.findViewById(ids[i]);
            // The cast requires styled text, so a link set as plain text makes the test fail here.
            URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
            assertEquals(1, spans.length);
            assertEquals(urls[i], spans[0].getURL());
            // Without LinkMovementMethod the span is drawn but a tap does not open it.
            assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
        }
    }

    private static void assertOpensMainAndFinishes(Activity screen) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next screen
        // started.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void couponLinksAndEveryWayBackLeadToMain() {
        CuponsActivity screen = Robolectric.buildActivity(CuponsActivity.class).setup().get();
        assertEquals("Cupons de Recarga", screen.getSupportActionBar().getTitle());
        assertLinks(screen, new int[] {R.id.btnAklam, R.id.btnMercadoPago, R.id.btnPagBank, R.id.btnRecargaPay, R.id.btnPicPay},
                new String[] {"http://aklam.io/EXAMPLE1", "http://mpago.li/EXAMPLE2", "https://indicapagbank.page.link/EXAMPLE4",
                        "https://recargapay.com.br/r/EXAMPLE5", "https://www.picpay.com/convite?EXAMPLE7"});
        screen.onBackPressed();
        assertOpensMainAndFinishes(screen);

        // A new activity is needed for each path because the first one is already finishing after
        // its back press.
        CuponsActivity second = Robolectric.buildActivity(CuponsActivity.class).setup().get();
        second.findViewById(R.id.btnBack).performClick();
        assertOpensMainAndFinishes(second);

        CuponsActivity third = Robolectric.buildActivity(CuponsActivity.class).setup().get();
        shadowOf(third).clickMenuItem(android.R.id.home);
        assertOpensMainAndFinishes(third);
    }

    @Test
    public void rechargeLinksAndOnlyBtnBackLeavesTheScreen() {
        GanharRecargaActivity screen = Robolectric.buildActivity(GanharRecargaActivity.class).setup().get();
        assertLinks(screen, new int[] {R.id.btnMercadoPago, R.id.btnPagBank, R.id.btnRecargaPay, R.id.btnPicPay},
                new String[] {"http://mpago.li/EXAMPLE3", "https://indicapagbank.page.link/EXAMPLE4",
                        "https://recargapay.com.br/r/EXAMPLE6", "https://www.picpay.com/convite?EXAMPLE7"});
        screen.onBackPressed();
        // No intent and no finishing show that the back key is consumed without effect here,
        // unlike on the coupon screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.btnBack).performClick();
        assertOpensMainAndFinishes(screen);
    }
}
