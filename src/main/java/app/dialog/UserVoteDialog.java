/*
 * Builds the rating prompt as a dialog whose content is the inflated dialog_user_vote layout.
 * onCreateDialog checks that all five star images and both buttons exist. It wraps them in a
 * UserVoteBinding kept in the public binding field, and attaches UserVoteClickListener instances
 * with indexes 0 and 1 to the two buttons. The stars are only recolored here, and no listener is
 * attached to them in this class. Button text and star tint come from one of two color sets,
 * chosen by ThemeUtils.isDarkTheme.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.obriria.wifinetworkscanner.R;

import app.helpers.NetworkUtils;
import app.helpers.ThemeUtils;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import rating.RatingListener;
import androidx.viewbinding.ViewBindings;
import vote.UserVoteBinding;

/**
 * Shows the User Vote dialog asking the user to rate the application.
 */
public class UserVoteDialog extends DialogFragment {

    /**
     * Null until onCreateDialog finds every required view, then replaced with a new binding on
     * each successful call.
     */
    public UserVoteBinding binding;
    /**
     * Starts null and is never assigned in this class, so anything that needs it must set it from
     * outside.
     */
    public RatingListener listener = null;

    /**
     * Returns the built dialog when a context exists, and otherwise the base class result. Each
     * required child is looked up in a fixed order, and missingId is advanced just before each
     * lookup. So when a lookup returns null, control drops out of every nested if with missingId
     * naming exactly the absent view. Example: if ivStar03 is missing, missingId holds
     * R.id.ivStar03 and the thrown message ends with its resource name.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a context the layout cannot be inflated or colors resolved, so the base dialog
        // is returned instead.
        if (getContext() != null) {
            // Inflated with a null parent and attachToRoot false because the view is handed to the
            // dialog builder rather than added to a container.
            View view = getLayoutInflater().inflate(R.layout.dialog_user_vote, null, false);
            // the id of the view being looked up, reported if it is missing
            int missingId = R.id.ivStar01;
            ImageView ivStar01 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivStar01);
            if (ivStar01 != null) {
                missingId = R.id.ivStar02;
                ImageView ivStar02 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivStar02);
                if (ivStar02 != null) {
                    missingId = R.id.ivStar03;
                    ImageView ivStar03 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivStar03);
                    if (ivStar03 != null) {
                        missingId = R.id.ivStar04;
                        ImageView ivStar04 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivStar04);
                        if (ivStar04 != null) {
                            missingId = R.id.ivStar05;
                            ImageView ivStar05 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivStar05);
                            if (ivStar05 != null) {
                                missingId = R.id.mbNotNow;
                                // Held as a plain View, which is all setOnClickListener below
                                // needs; the binding casts it back to MaterialButton for coloring.
                                View mbNotNow = (MaterialButton) ViewBindings.findChildViewById(view, R.id.mbNotNow);
                                if (mbNotNow != null) {
                                    missingId = R.id.mbRateNow;
                                    MaterialButton mbRateNow = (MaterialButton) ViewBindings.findChildViewById(view,
                                            R.id.mbRateNow);
                                    if (mbRateNow != null) {
                                        // The layout root must be a ScrollView; any other root
                                        // type throws ClassCastException here.
                                        ScrollView root = (ScrollView) view;
                                        binding = new UserVoteBinding(root, ivStar01, ivStar02, ivStar03, ivStar04,
                                                ivStar05, mbNotNow, mbRateNow);
                                        // The two buttons share one listener class and are told
                                        // apart only by this index, 0 for not-now and 1 for
                                        // rate-now.
                                        mbNotNow.setOnClickListener(new UserVoteClickListener(this, 0));
                                        binding.mbRateNow.setOnClickListener(new UserVoteClickListener(this, 1));

                                        // The inflated root is placed in the builder's params as
                                        // its view, so create() builds the dialog around this
                                        // layout.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        builder.setView(root);

                                        // Dark theme gives both buttons blue_cream text and all
                                        // five stars a dark_white tint. The else branch uses
                                        // blue_status_bar and black_background, so every view
                                        // always gets its colors from the same branch.
                                        if (ThemeUtils.isDarkTheme(getContext())) {
                                            binding.mbRateNow.setTextColor(
                                                    NetworkUtils.getColorCompat(getContext(), R.color.blue_cream));
                                            ((MaterialButton) binding.mbNotNow).setTextColor(
                                                    NetworkUtils.getColorCompat(getContext(), R.color.blue_cream));
                                            NetworkUtils.tintImageView(getContext(), binding.ivStar01,
                                                    R.color.dark_white);
                                            NetworkUtils.tintImageView(getContext(), binding.ivStar02,
                                                    R.color.dark_white);
                                            NetworkUtils.tintImageView(getContext(), binding.ivStar03,
                                                    R.color.dark_white);
                                            NetworkUtils.tintImageView(getContext(), binding.ivStar04,
                                                    R.color.dark_white);
                                            NetworkUtils.tintImageView(getContext(), binding.ivStar05,
                                                    R.color.dark_white);
                                        } else {
                                            binding.mbRateNow.setTextColor(
                                                    NetworkUtils.getColorCompat(getContext(), R.color.blue_status_bar));
                                            ((MaterialButton) binding.mbNotNow).setTextColor(
                                                    NetworkUtils.getColorCompat(getContext(), R.color.blue_status_bar));
                                            NetworkUtils.tintImageView(getContext(), binding.ivStar01,
                                                    R.color.black_background);
                                            NetworkUtils.tintImageView(getContext(), binding.ivStar02,
                                                    R.color.black_background);
                                            NetworkUtils.tintImageView(getContext(), binding.ivStar03,
                                                    R.color.black_background);
                                            NetworkUtils.tintImageView(getContext(), binding.ivStar04,
                                                    R.color.black_background);
                                            NetworkUtils.tintImageView(getContext(), binding.ivStar05,
                                                    R.color.black_background);
                                        }

                                        // Reached only after every required view was found and
                                        // wired; the throw below runs only when some lookup
                                        // returned null.
                                        return builder.create();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName turns the numeric id into its resource name, so the failure message
            // names the missing view instead of a raw number.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return super.onCreateDialog(savedInstanceState);
    }

}
