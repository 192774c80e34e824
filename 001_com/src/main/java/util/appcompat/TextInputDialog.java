package util.appcompat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import util.ViewUtils;

/**
 * A dialog with one text field. The content is built when the dialog is created:
 * content layout (vertical) = message + container row (edit text + extra views); subclasses override the hooks.
 */
public class TextInputDialog extends AlertDialog.Builder {
    protected EditText editText;
    private boolean built;

    public TextInputDialog(Context context) {
        super(context);
    }

    @NonNull
    public LinearLayout createContentLayout() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.setHorizontalPadding(content, 20);
        ViewUtils.setTopPadding(content, 8);
        return content;
    }

    /** The row that holds the edit text and the extra views. */
    @NonNull
    public LinearLayout createContainer() {
        LinearLayout container = new LinearLayout(getContext());
        container.setGravity(Gravity.CENTER);
        return container;
    }

    public void addMessage(LinearLayout layout) {
    }

    public void addExtraViews(LinearLayout container) {
    }

    public void setupContent(LinearLayout content) {
    }

    public EditText createEditText() {
        EditText edit = new AppCompatEditText(getContext());
        edit.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return edit;
    }

    public EditText createInputView() {
        return createEditText();
    }

    /** The edit text, made on first use. */
    public EditText getEditText() {
        if (editText == null) {
            editText = createInputView();
        }
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public Editable getInputText() {
        return getText();
    }

    @Override
    public AlertDialog create() {
        if (!built) {
            built = true;
            LinearLayout content = createContentLayout();
            addMessage(content);
            LinearLayout container = createContainer();
            editText = getEditText();
            container.addView(editText);
            addExtraViews(container);
            content.addView(container);
            setupContent(content);
            setView(content);
        }
        AlertDialog dialog = super.create();
        DialogFocusHelper.requestFocus(editText, dialog);
        return dialog;
    }
}
