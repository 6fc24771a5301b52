/*
 * View binding of dialog_user_vote: the ScrollView root, the five star images and the "not now"
 * and "rate now" buttons.
 */
package vote;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;

public final class UserVoteBinding {
    public final ScrollView root;
    public final ImageView ivStar01;
    public final ImageView ivStar02;
    public final ImageView ivStar03;
    public final ImageView ivStar04;
    public final ImageView ivStar05;
    public final View mbNotNow;
    public final MaterialButton mbRateNow;

    public UserVoteBinding(ScrollView root, ImageView ivStar01, ImageView ivStar02, ImageView ivStar03,
                           ImageView ivStar04, ImageView ivStar05, View mbNotNow, MaterialButton mbRateNow) {
        this.root = root;
        this.ivStar01 = ivStar01;
        this.ivStar02 = ivStar02;
        this.ivStar03 = ivStar03;
        this.ivStar04 = ivStar04;
        this.ivStar05 = ivStar05;
        this.mbNotNow = mbNotNow;
        this.mbRateNow = mbRateNow;
    }
}
