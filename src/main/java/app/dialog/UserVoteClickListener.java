/*
 * Buttons of the rating prompt: index 0 "not now" reports false, index 1 "rate now" reports true
 * to the owner's RatingListener (when one is set); both then dismiss the dialog.
 */
package app.dialog;

import android.view.View;

public final class UserVoteClickListener implements View.OnClickListener {

    public final UserVoteDialog owner;
    public final int index;

    public UserVoteClickListener(UserVoteDialog owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                // not now
                if (owner.listener != null) owner.listener.onRatingResult(false);
                owner.dismiss();
                break;
            case 1:
                // rate now
                if (owner.listener != null) owner.listener.onRatingResult(true);
                owner.dismiss();
                break;
        }
    }
}
