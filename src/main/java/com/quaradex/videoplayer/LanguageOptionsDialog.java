/*
 * Shows an audio and subtitle language picker built from views already present in the host
 * activity's layout: it reveals a curtain view, fills radio groups from a JSON config, and
 * switches between two tabs. The config must provide localizedVideoIds, languages,
 * selectedAudioKey, subtitles and selectedSubtitleKey; a missing entry is caught and printed,
 * leaving that part unfilled. Each radio button's tag carries its language key, which the group
 * listeners copy into the selected fields. Closing through hide passes both selections to the
 * listener, then cancel hides the curtain and drops the activity and listener references.
 */
package com.quaradex.videoplayer;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.evtetec.dedisneychannel.R;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageOptionsDialog {
	private String TAG = "LanguageOptionsDialog";

	private RelativeLayout curtain;
	private Button mCloseButton;
	private View mLine1;
	private View mLine2;
	private LinearLayout mAudioSettings;
	private LinearLayout mSubtitleSettings;
	private Button mTabButton1;
	private Button mTabButton2;
	
	private DialogDismissListener mListener;

	private int selectedTab = 0;
	private Activity mParent;

	/**
	 * Display names of the available audio languages, keyed by audio key.
	 */
	private JSONObject mLanguages;
	private JSONObject mConfig;

	/**
	 * Both start from the config and follow the radio groups' checked changes; they are what hide
	 * reports.
	 */
	private String mSelectedAudioKey;
	private String mSelectedSubtitleKey;


	public LanguageOptionsDialog(Activity m, JSONObject config) {
		mParent = m;

		curtain = (RelativeLayout) m.findViewById(R.id.curtain);
		curtain.setVisibility(View.VISIBLE);
		// Raised so the curtain sits above sibling views in the activity.
		curtain.bringToFront();
		
		mConfig = config;
		Log.d(TAG,"mConfig "+mConfig);
		mCloseButton = (Button) m.findViewById(R.id.close_button);
		mCloseButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				hide();
			}
		});

		mLine1 = m.findViewById(R.id.line1);
		mLine2 = m.findViewById(R.id.line2);
		mAudioSettings = (LinearLayout) m.findViewById(R.id.audioLanguageSettings);

		mSubtitleSettings = (LinearLayout) m.findViewById(R.id.subtitleLanguageSettings);
		
		mSubtitleSettings.setVisibility(View.INVISIBLE);

		mTabButton1 = (Button) m.findViewById(R.id.tab1);
		mTabButton2 = (Button) m.findViewById(R.id.tab2);

		mTabButton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				highlightTab(0);
			}
		});
		mTabButton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				highlightTab(1);
			}
		});


		try {
			JSONObject localizedVideoIds = mConfig.getJSONObject("localizedVideoIds");

			mLanguages = mConfig.getJSONObject("languages");

			mSelectedAudioKey = mConfig.getString("selectedAudioKey");

			RadioGroup rg = (RadioGroup) m.findViewById(R.id.audio_radiogroup);
			
			// Each key of localizedVideoIds takes the audio radio button at the same child index,
			// and its display name is looked up in languages by that key.
			for(int i=0;i<localizedVideoIds.names().length();i++)
			{
				RadioButton radio = (RadioButton)rg.getChildAt(i);
				radio.setVisibility(View.VISIBLE);

				String t = mLanguages.getString(localizedVideoIds.names().getString(i));
				
				// Capitalise first letter only.
		        t = t.substring(0, 1).toUpperCase(Locale.US) + t.substring(1).toLowerCase(Locale.US);
		        
				// For example, a name GERMAN or gERMAN is shown as German.
				radio.setText(t);
				
				if(localizedVideoIds.names().getString(i).equals(mSelectedAudioKey)){
					radio.setChecked(true);
				}
				
				// The key, not the display text, is stored in the tag so the checked listener can
				// report it.
				radio.setTag(localizedVideoIds.names().getString(i));
				formatRadioV17(radio);
			}
			
			rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {

					View radioButton = group.findViewById(checkedId);

					Log.d(TAG, "mSelectedAudioKey "+(String) radioButton.getTag());
					mSelectedAudioKey = (String) radioButton.getTag();
				}
			});


		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			JSONArray subtitles = mConfig.getJSONArray("subtitles");

			renderSubtitleOptions(subtitles);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		highlightTab(selectedTab);

	}

	private void renderSubtitleOptions(JSONArray subtitles) {
		try {

			Log.d(TAG, "subtitles "+subtitles);
			
			mSelectedSubtitleKey = mConfig.getString("selectedSubtitleKey");

			RadioGroup rg = (RadioGroup) mParent.findViewById(R.id.subtitles_radiogroup);

			// no-op listener while the initial selection is set up
			rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
				}
			});

			// The first subtitle button is the off choice and starts checked. A later match below
			// replaces it, since the group keeps only one button checked.
			RadioButton radio = (RadioButton)rg.getChildAt(0);
			radio.setChecked(true);
			radio.setTag("off");
			radio.setVisibility(View.VISIBLE);
			formatRadioV17(radio);

			if(subtitles.length() > 0){
				Log.d(TAG,"should load more here...");
				for(int i=0; i < subtitles.length(); i++){

					// Subtitle i goes into child i+1, after the off button; entries beyond the
					// group's children are skipped.
					RadioButton radio1 = (RadioButton)rg.getChildAt(i+1);
					
					if(radio1 != null){
						radio1.setVisibility(View.VISIBLE);
						JSONObject item = subtitles.getJSONObject(i);
						String languageCode = item.getString("languageCode");
						String language = item.getString("label");

						radio1.setTag(languageCode);
						radio1.setText(language);

						// Matched ignoring case, so a selected key EN checks the button tagged en.
						if(mSelectedSubtitleKey.toLowerCase().equals(languageCode.toLowerCase())){
							radio1.setChecked(true);
						}

						formatRadioV17(radio1);
					}

				}
			}

			// Installed after the initial checks so those setChecked calls leave
			// mSelectedSubtitleKey at the config value, even when no button matches it.
			rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					View radioButton = group.findViewById(checkedId);

					mSelectedSubtitleKey = (String) radioButton.getTag();
				}
			});


		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	private void formatRadioV17(RadioButton radio) {
		// Below API 18 the left padding is set to 30 dp converted to pixels, for example 60 px at
		// density 2.0; newer versions keep the layout's padding.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mParent.getResources().getDisplayMetrics()); 
			radio.setPadding(Math.round(px), radio.getPaddingTop(), radio.getPaddingRight(), radio.getPaddingBottom());
		}
	}

	public void setListener(DialogDismissListener listener) {
		mListener = listener;
	}

	/**
	 * Hides both tabs' lines and contents and dims both buttons, then shows and brightens only the
	 * chosen one. Any value other than 1 selects the audio tab.
	 */
	private void highlightTab(int i) {
		mLine1.setVisibility(View.INVISIBLE);
		mLine2.setVisibility(View.INVISIBLE);

		mAudioSettings.setVisibility(View.INVISIBLE);
		mSubtitleSettings.setVisibility(View.INVISIBLE);

		mTabButton1.setAlpha(0.5f);
		mTabButton2.setAlpha(0.5f);

		View line = mLine1;
		Button button = mTabButton1;
		LinearLayout content = mAudioSettings;
		
		if (i == 1) {
			line = mLine2;
			button = mTabButton2;
			content = mSubtitleSettings;
		}

		line.setVisibility(View.VISIBLE);
		content.setVisibility(View.VISIBLE);
		button.setAlpha(1.0f);

		selectedTab = i;
	}

	/**
	 * Closes without notifying the listener, which hide does first.
	 */
	public void cancel() {
		curtain.setVisibility(View.INVISIBLE);
		mListener = null;
		mParent = null;
	}

	public void hide() {
		
		Log.d(TAG, "hide mSelectedAudioKey:"+mSelectedAudioKey+" , mSelectedSubtitleKey:"+mSelectedSubtitleKey);
		
		// Called before cancel because cancel clears mListener.
		if (mListener != null) {
			mListener.onDialogDismiss(LanguageOptionsDialog.this, mSelectedAudioKey, mSelectedSubtitleKey);
		}

		cancel();
	}

	public String getSelectedAudioKey() {
		return mSelectedAudioKey;
	}

	public String getSelectedSubtitleKey() {
		return mSelectedSubtitleKey;
	}

	public interface DialogDismissListener {
		void onDialogDismiss(LanguageOptionsDialog languageSettingsView, String selectedAudioKey, String selectedSubtitleKey);
	}
}
