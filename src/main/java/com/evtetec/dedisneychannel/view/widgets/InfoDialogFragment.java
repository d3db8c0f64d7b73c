/*
 * Shows a frameless, full-screen dialog with a message chosen by InfoDialogMessage and closes it
 * by itself after a delay. newInstance stores the message as an int in the arguments. onCreate
 * sets the style, picks the duration and posts the dismiss. onCreateView binds the views and
 * creates the disposable container, which must exist before onViewCreated starts the text lookup
 * that joins the "connection_changed" text and the message text. onDetach cancels any pending
 * lookup.
 */
package com.evtetec.dedisneychannel.view.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evtetec.dedisneychannel.R;
import com.evtetec.dedisneychannel.model.TextManager;
import com.evtetec.dedisneychannel.model.enums.InfoDialogMessage;
import com.evtetec.dedisneychannel.model.utils.LocaleHelper;
import com.evtetec.dedisneychannel.view.utils.ResourceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InfoDialogFragment extends DialogFragment {

    /**
     * Argument key under which the message is stored as the int from InfoDialogMessage.getInt.
     */
    private static final String BUNDLE_MESSAGE = "Message";

    @BindView(R.id.alertText)
    TextView alertText;
    @BindView(R.id.alertIcon)
    ImageView alertIcon;
    /**
     * Milliseconds before auto-dismiss: 3000 by default, 5000 for ADVERTISMENTMESSAGE.
     */
    int mToastDuration = 3000;
    /**
     * Holds the text lookup subscription so onDetach can cancel it before a late result reaches
     * the views.
     */
    protected CompositeDisposable compositeDisposable;


    public static InfoDialogFragment newInstance(InfoDialogMessage message) {
        InfoDialogFragment popup = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_MESSAGE, InfoDialogMessage.getInt(message));
        popup.setArguments(args);
        return popup;
    }

    public static InfoDialogFragment newInstance(Bundle bundle) {
        // Reads the int back into a message and builds a new fragment with a fresh arguments
        // bundle.
        return newInstance(InfoDialogMessage.getMessage(bundle.getInt(BUNDLE_MESSAGE)));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_infodialog, container);
        ButterKnife.bind(this, view);

        // onDetach sets this to null, so a fragment that is attached again gets a new container
        // here.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
            compositeDisposable = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InfoDialogMessage message = InfoDialogMessage.getMessage(getArguments().getInt(BUNDLE_MESSAGE));
        String messageKey = InfoDialogMessage.getMessageKey(message);

        switch (message) {
            case ADVERTISMENTMESSAGE:
                mToastDuration = 5000;
                break;
        }

        // The message key and "connection_changed" are looked up together. The result is shown as
        // the connection text, a space, then the message text.
        List<String> keyList = new ArrayList<>();
        keyList.add(messageKey);
        keyList.add("connection_changed");
        // Fallback values are string resource ids
        HashMap<String, Integer> defaultValues = ResourceUtils.provideDefaultStringResources(getContext(), getContext().getPackageName(), keyList);
        Disposable disposable = TextManager.getInstance().getTexts(keyList, defaultValues)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(textList -> {
                    // Two entries means both keys were found. Any other size uses both resource
                    // fallbacks, so the two halves never mix sources.
                    if (textList.size() == 2) {
                        alertText.setText(textList.get("connection_changed") + " " + textList.get(messageKey));
                    } else {
                        // The message part is resolved through LocaleHelper like the prefix.
                        alertText.setText(LocaleHelper.getString(defaultValues.get("connection_changed")) + " " + LocaleHelper.getString(defaultValues.get(messageKey)));
                    }
                }, throwable -> {
                    // On error the same resource-based text as the incomplete case is shown.
                    alertText.setText(LocaleHelper.getString(defaultValues.get("connection_changed")) + " " + LocaleHelper.getString(defaultValues.get(messageKey)));
                });
        compositeDisposable.add(disposable);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame and the default theme (0). Because it is not cancelable, back presses and
        // outside touches do nothing, and only the timer closes it.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        setCancelable(false);

        // The dismiss timer starts here, so the message-dependent duration has to be known now
        if (getArguments() != null
                && InfoDialogMessage.getMessage(getArguments().getInt(BUNDLE_MESSAGE)) == InfoDialogMessage.ADVERTISMENTMESSAGE) {
            mToastDuration = 5000;
        }

        // The delay is read when the post is made, so mToastDuration must be final by now. The
        // getActivity check skips fragments already detached. dismissAllowingStateLoss still works
        // after the activity has saved its state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    dismissAllowingStateLoss();
                }
            }
        }, mToastDuration);
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog. Otherwise the window fills
        // the screen and takes the fullscreen flag.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }



}
