/*
 * Wraps an inflated reset-password layout and exposes its fixed set of child views as final
 * fields, so callers reach them without repeated lookups. Either inflate overload loads the layout
 * and hands the new root to bind. bind finds every required child by id and stops at the first
 * missing one with an exception naming it. Otherwise it passes all of them to the private
 * constructor. Instances hold nothing beyond these references and are only built through bind.
 */
package au.gov.wellaza.adeoportal.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.gov.wellaza.adeoportal.dev.R;

/**
 * Layout bindings - Views that should be quickly accessible from code.
 *
 * @noinspection ALL, WeakerAccess, CanBeFinal
 */
public final class FragmentResetPasswordSetNewPasswordBinding
        implements ViewBinding {
    /**
     * Root of the bound layout, returned by getRoot. bind casts the given view to ConstraintLayout
     * only after every child lookup succeeds, so a root of another class fails at that point with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView confirmPasswordLabel;

    @NonNull
    public final EditText confirmationCode;

    @NonNull
    public final TextView confirmationCodeLabel;

    @NonNull
    public final ConstraintLayout constraintLayout2;

    @NonNull
    public final TextView emailLabel;

    @NonNull
    public final Button finalizePasswordReset;

    @NonNull
    public final ImageView imageViewDoDLogo;

    @NonNull
    public final ImageView imageViewHeroBanner;

    @NonNull
    public final ProgressBar loadingIndicator;

    @NonNull
    public final EditText password;

    @NonNull
    public final EditText repeatPassword;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView titleLabel;

    /**
     * Private, so the only way to get an instance is through bind, which passes each argument only
     * after finding it as a non-null view under the root.
     */
    private FragmentResetPasswordSetNewPasswordBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView confirmPasswordLabel, @NonNull EditText confirmationCode,
            @NonNull TextView confirmationCodeLabel,
            @NonNull ConstraintLayout constraintLayout2, @NonNull TextView emailLabel,
            @NonNull Button finalizePasswordReset, @NonNull ImageView imageViewDoDLogo,
            @NonNull ImageView imageViewHeroBanner, @NonNull ProgressBar loadingIndicator,
            @NonNull EditText password, @NonNull EditText repeatPassword,
            @NonNull TextView summaryText, @NonNull TextView titleLabel) {
        this.rootView = rootView;
        this.confirmPasswordLabel = confirmPasswordLabel;
        this.confirmationCode = confirmationCode;
        this.confirmationCodeLabel = confirmationCodeLabel;
        this.constraintLayout2 = constraintLayout2;
        this.emailLabel = emailLabel;
        this.finalizePasswordReset = finalizePasswordReset;
        this.imageViewDoDLogo = imageViewDoDLogo;
        this.imageViewHeroBanner = imageViewHeroBanner;
        this.loadingIndicator = loadingIndicator;
        this.password = password;
        this.repeatPassword = repeatPassword;
        this.summaryText = summaryText;
        this.titleLabel = titleLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload with no parent: the root is inflated without layout params from any
     * container and is left unattached.
     */
    @NonNull
    public static FragmentResetPasswordSetNewPasswordBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentResetPasswordSetNewPasswordBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
        // params here. Attachment happens in the next step via addView, which keeps bind receiving
        // the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_reset_password_set_new_password, parent, false);
        // A non-null parent is required whenever attachToParent is true; with a null parent,
        // addView throws NullPointerException.
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentResetPasswordSetNewPasswordBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        // The labeled block lets any failed lookup jump past the constructor call to the error
        // path below, with id still set to the view that was not found.
        missingId:
        {
            // Lookups run in this fixed order and id is overwritten before each one, so only the
            // first missing child is reported, even if several are absent.
            id = R.id.confirmPassword_label;
            TextView confirmPasswordLabel = ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordLabel == null) {
                break missingId;
            }

            id = R.id.confirmationCode;
            EditText confirmationCode = ViewBindings.findChildViewById(rootView, id);
            if (confirmationCode == null) {
                break missingId;
            }

            id = R.id.confirmationCode_label;
            TextView confirmationCodeLabel = ViewBindings.findChildViewById(rootView, id);
            if (confirmationCodeLabel == null) {
                break missingId;
            }

            id = R.id.constraintLayout2;
            ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout2 == null) {
                break missingId;
            }

            id = R.id.email_label;
            TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
            if (emailLabel == null) {
                break missingId;
            }

            id = R.id.finalizePasswordReset;
            Button finalizePasswordReset = ViewBindings.findChildViewById(rootView, id);
            if (finalizePasswordReset == null) {
                break missingId;
            }

            id = R.id.imageViewDoDLogo;
            ImageView imageViewDoDLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageViewDoDLogo == null) {
                break missingId;
            }

            id = R.id.imageViewHeroBanner;
            ImageView imageViewHeroBanner = ViewBindings.findChildViewById(rootView, id);
            if (imageViewHeroBanner == null) {
                break missingId;
            }

            id = R.id.loadingIndicator;
            ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }

            id = R.id.password;
            EditText password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.repeatPassword;
            EditText repeatPassword = ViewBindings.findChildViewById(rootView, id);
            if (repeatPassword == null) {
                break missingId;
            }

            id = R.id.summary_text;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = R.id.title_label;
            TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded. Arguments must follow the
            // constructor's parameter order, since swapping two of the same type, such as two
            // EditText fields, would still compile but bind fields to the wrong views.
            return new FragmentResetPasswordSetNewPasswordBinding((ConstraintLayout) rootView,
                    confirmPasswordLabel, confirmationCode, confirmationCodeLabel, constraintLayout2,
                    emailLabel, finalizePasswordReset, imageViewDoDLogo, imageViewHeroBanner,
                    loadingIndicator, password, repeatPassword, summaryText, titleLabel);
        }
        // Turns the numeric id into its resource name for the message. For example, if only the
        // repeatPassword view is absent, every earlier lookup succeeds, id holds
        // R.id.repeatPassword, and the message ends with a name of the form
        // package:id/repeatPassword.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
