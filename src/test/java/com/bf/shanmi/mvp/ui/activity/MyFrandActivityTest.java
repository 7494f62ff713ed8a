/*
 * Drives the contacts-follow flow end to end under Robolectric against the BackendRule server. A
 * faked phone-contacts cursor feeds the address book screen, which is opened by tapping the
 * follows screen's subhead. A follow tapped on one address-book row is then checked in the server
 * Store and in the reloaded follows and friends lists. The two static helpers read a list's loaded
 * data and lay a RecyclerView out so its rows exist before a view holder is looked up.
 */
package com.bf.shanmi.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.BackendRule;
import com.bf.shanmi.R;
import com.bf.shanmi.SeedLogin;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.util.Collections;

import server.Store;

/** Phone contacts: from my follows open the address book, see which contacts are registered, follow one; friends list. */
@RunWith(RobolectricTestRunner.class)
public class MyFrandActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Casts to BaseQuickAdapter so getData() can report how many items the screen has loaded; the
     * cast throws ClassCastException if the list carries another adapter type.
     */
    private static BaseQuickAdapter<?, ?> adapter(android.app.Activity a, int listId) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(listId)).getAdapter();
    }

    /** The row the list shows at that position, bound by the screen's adapter. */
    private static View row(android.app.Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        // Without an exact measure and a layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null; 5000 pixels of height leaves room
        // for the few rows these tests bind.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // Throws NullPointerException if the position has no laid-out holder, for instance when it
        // is past the end of the data.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aRegisteredContactIsFollowedFromTheAddressBook() throws Exception {
        SeedLogin.alice(backend);
        Store store = backend.server().store();
        RoboCursor phones = new RoboCursor();
        phones.setColumnNames(Collections.singletonList(ContactsContract.CommonDataKinds.Phone.NUMBER));
        // Three numbers in three formats; the Store assertion below expects them uploaded as bare
        // digits in the same order, e.g. "+86 138-0000-0003" becomes 13800000003, and the third
        // matches no user.
        phones.setResults(new Object[][]{{"+86 138-0000-0003"} /* Carol */, {"13800000002"} /* Bob, followed already */, {"139 0000 0000"}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phones);
        // The contacts permission is granted before the screens start, so the address book can
        // query the faked cursor.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        MyFrandActivity follows = Robolectric.buildActivity(MyFrandActivity.class).setup().get();
        // Alice's follows list starts with one entry, Bob, as the seed comment on the phone
        // numbers says.
        BackendRule.await(() -> adapter(follows, R.id.recycler_view).getData().size() == 1);
        follows.findViewById(R.id.subhead_tv).performClick();
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class,
                shadowOf(follows).getNextStartedActivity()).setup().get();
        // Only the two registered contacts become rows, while the uploaded book still holds all
        // three numbers.
        BackendRule.await(() -> adapter(book, R.id.recyclerView).getData().size() == 2); // Bob, Carol
        assertEquals("[13800000003, 13800000002, 13900000000]", store.addressBooks.get("10001").toString());

        // Row 1 is Carol, the contact not yet followed; row 0 is Bob.
        TextView follow = row(book, R.id.recyclerView, 1).findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The row is looked up again on each poll, so a rebound view is read rather than the
        // TextView fetched before the tap.
        BackendRule.await(() -> "已关注".equals(((TextView) row(book, R.id.recyclerView, 1).findViewById(R.id.tv_follow)).getText().toString()));
        assertTrue(store.user("10003").fans.contains("10001"));
        // my follows reload: Bob and now Carol
        BackendRule.await(() -> adapter(follows, R.id.recycler_view).getData().size() == 2);

        // Bob and Carol both follow Alice: they are her friends now
        ConstractListActivity friends = Robolectric.buildActivity(ConstractListActivity.class).setup().get();
        BackendRule.await(() -> adapter(friends, R.id.rcv_friends).getData().size() == 2);
    }
}
