package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Language;
import com.galtenex.pricedekho.services.AppDatabase;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.widgets.CustomImageView;

import java.util.List;

/**
 * Lists the active languages as radio options and switches the app language on OK. The static
 * helpers below do not use any dialog state.
 */
public class LanguageDialog {

	Dialog dialog;
	BaseActivity activity;
	int currentLangId;
	PriceDekho app;
	private com.google.android.gcm.b styler;
	private CustomImageView closeButton;
	private AppDatabase languageService;

	/**
	 * Builds and shows the dialog at once. The saved language id decides which option starts
	 * checked.
	 */
	public LanguageDialog(BaseActivity activity) {
		this.activity = activity;
		this.app = (PriceDekho) this.activity.getApplicationContext();
		this.styler = activity.getUiHelper();
		this.languageService = AppDatabase.getInstance(app);
		this.currentLangId = Utils.getLanguageId(activity);

		this.dialog = new Dialog(this.activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(R.layout.dlg_change_language);
		dialog.setCancelable(true);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialogFlyInAminationFast;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());

		lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.dimAmount = 0.9f;

		dialog.show();
		dialog.getWindow().setAttributes(lp);
		populateLanguages();
	}

	private void populateLanguages() {
		StringBuilder query = new StringBuilder();
		query.append("SELECT * FROM LANG ");

		// With the country filter on, the '%s' in the query takes the current country code passed
		// to formatQuery.
		if (!Utils.isCountryFilterEnabled(app)) {
			// all active languages
			query.append("WHERE ACTIVE=1");
		} else {
			// only the active languages of the current country
			query.append("WHERE ACTIVE=1 AND COUNTRY_ISO_CODE= '%s'");
		}
		List<Language> langList = languageService.getLanguages(Utils.format(query.toString(), new Object[]{AppConfig.getInstance().getCountryCode()}));

		closeButton = (CustomImageView) dialog.findViewById(R.id.imgCloseDialog);
		closeButton.setOnClickListener(new LanguageCloseListener(this));
		TextView title = (TextView) dialog.findViewById(R.id.dialogTitle);
		com.google.android.gcm.b.a(activity, title);
		RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroupChangelanguage);

		// Each button's view id is the language id cast to int. The OK handler uses the checked id
		// to find the button again.
		for (Language language : langList) {
			RadioButton button = new RadioButton(activity);
			button.setText(language.getLangName());
			button.setId((int) language.getLangId());
			button.setPadding(15, 5, 15, 5);
			button.setTextSize(17);
			button.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			// A null button drawable hides the radio circle, so the selector background is what
			// shows the checked state.
			button.setButtonDrawable(null);
			button.setBackgroundResource(R.drawable.radio_bg_selector);
			// The string tag stays in place only for the styling call on the next line. After that
			// the tag holds the Language object, which the OK handler reads back.
			button.setTag("ROBOTO_MEDIUM");
			com.google.android.gcm.b.a(activity, button);
			button.setTag(language);
			// The listener is attached and the button added to the group before setChecked. This
			// way the preselected language gets its highlight color and becomes the group's
			// checked id.
			button.setOnCheckedChangeListener(new LanguageCheckListener(this, button));
			radioGroup.addView(button);
			if (language.getLangId() == currentLangId) {
				button.setChecked(true);
			}
		}
		TextView okButton = (TextView) dialog.findViewById(R.id.btnOK);
		com.google.android.gcm.b.a(activity, okButton);
		okButton.setOnClickListener(new LanguageOkListener(this, radioGroup));
	}

    /**
     * One holder is shared by all instances. It stays null until setHolder is called.
     */
    private static com.google.android.gms.tagmanager.ContainerHolder holder;

    public static com.google.android.gms.tagmanager.ContainerHolder getHolder() {
        return holder;
    }

    public static void setHolder(com.google.android.gms.tagmanager.ContainerHolder container) {
        LanguageDialog.holder = container;
    }

    /**
     * Prevents public construction.
     */
    private LanguageDialog() {
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param <T> Type which is non null object
     * @param reference an object reference
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /**
     * Ensures that a String passed as a parameter to the calling method is not empty.
     *
     * @param string an object reference
     * @return the non-empty string reference that was validated
     * @throws IllegalArgumentException if {@code string} is null or empty
     */
    public static String checkNotEmpty(String string) {
        // TextUtils.isEmpty treats null and "" alike, and a string made only of spaces still
        // passes.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    /**
     * Ensures that a String passed as a parameter to the calling method is not empty.
     *
     * @param string an object reference
     * @param errorMessage the exception message to use if the check fails
     * @return the non-empty string reference that was validated
     * @throws IllegalArgumentException if {@code string} is null or empty
     */
    public static String checkNotEmptyWithMessage(String string, Object errorMessage) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param <T> Type which is non null object
     * @param reference an object reference
     * @param errorMessage the exception message to use if the check fails
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T checkNotNullWithMessage(T reference, Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null".
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * Ensures the truth of an expression involving the state of the calling instance, but not involving any parameters to the calling method.
     *
     * @param expression a boolean expression
     * @throws IllegalStateException if {@code expression} is false
     */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * Ensures the truth of an expression involving the state of the calling instance, but not involving any parameters to the calling method.
     *
     * @param expression a boolean expression
     * @throws IllegalStateException if {@code expression} is false
     */
    public static void checkStateWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
    
    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method.
     *
     * @param expression a boolean expression
     * @throws IllegalArgumentException if {@code expression} is false
     */
    public static void checkArgumentWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method.
     *
     * @param expression a boolean expression
     * @param errorMessageTemplate a template for the exception message should the check fail, see {@link String#format String.format}.
     * @param errorMessageArgs arguments for errorMessageTemplate
     * @throws IllegalArgumentException if {@code expression} is false
     */
    public static void checkArgumentWithFormat(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            // The message is formatted only when the check fails.
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }

    /**
     * Ensures the truth of an expression involving one or more parameters to the calling method.
     *
     * @param expression a boolean expression
     * @throws IllegalArgumentException if {@code expression} is false
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Throw an {@link IllegalStateException} if this is not called on the main thread.
     *
     * @param errorMessage The error message.
     */
    public static void checkOnMainThread(String errorMessage) {
        // myLooper() is null on a thread without a Looper, so such threads count as off the main
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }

    /**
     * Throw an {@link IllegalStateException} if this is called on the main thread.
     *
     * @param errorMessage The error message.
     */
    public static void checkNotOnMainThread(String errorMessage) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }

    /**
     * Writes two uppercase hex digits per byte, e.g. {0x0A, (byte) 0xFF} gives "0AFF". An empty
     * array gives "".
     */
    public static String bytesToHex(final byte[] bytes) {
        final StringBuilder buf = new StringBuilder();
        for (byte bite : bytes) {
            // toHexString drops the leading zero, so bytes below 0x10 get one added. The & 0xFF
            // keeps negative bytes from sign-extending into "ffffff..".
            if ((bite & 0xF0) == 0) {
                buf.append("0");
            }
            buf.append(Integer.toHexString(bite & 0xFF));
        }
        return buf.toString().toUpperCase();
    }


    /**
     * Reverses bytesToHex and accepts either case, e.g. "0aff" gives {0x0A, (byte) 0xFF}. An empty
     * string gives an empty array.
     */
    public static byte[] hexToBytes(final String base16) {
        final int len = base16.length();
        if (len % 2 != 0) {
            throw new IllegalArgumentException("purported base16 string has odd number of characters");
        }
        final byte[] result = new byte[len / 2];
        for (int k = 0; k < len; k += 2) {
            final int hi = Character.digit(base16.charAt(k), 16);
            final int lo = Character.digit(base16.charAt(k + 1), 16);
            // Character.digit returns -1 for any character that is not a base-16 digit.
            if (hi == -1 || lo == -1) {
                throw new IllegalArgumentException("purported base16 string has illegal char");
            }
            // Values above 127 wrap to negative bytes, e.g. "FF" becomes -1.
            result[k / 2] = (byte) (16 * hi + lo);
        }
        return result;
    }

}
