package com.privero.tv.photoframe;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextActivityTest {

    /** Opens the colour picker and touches it at the given share of its width. */
    private static AlertDialog pickColour(AddTextActivity activity, float at) {
        activity.findViewById(R.id.imgPickColor).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerView picker = (ColorPickerView) shadowOf(dialog).getView();
        Ui.drag(picker, picker.getWidth() * at, picker.getHeight() / 2f, 0, 0);
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void styledTextComesBackAsAStickerWithTheText() {
        AddTextActivity activity = Robolectric.buildActivity(AddTextActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtText)).setText("Frame");
        assertEquals("Frame", activity.txtName.getText().toString());

        RecyclerView fonts = activity.findViewById(R.id.recyclerTextStyle);
        assertEquals(10, fonts.getAdapter().getItemCount());
        fonts.getChildAt(2).performClick();
        assertSame(activity.mTextStyle.get(2), activity.txtName.getTypeface());
        activity.findViewById(R.id.imgBoldItalic).performClick();
        assertSame(Typeface.create(activity.mTextStyle.get(2), Typeface.BOLD_ITALIC), activity.txtName.getTypeface());

        AlertDialog dialog = pickColour(activity, 0.5f);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        int chosen = activity.txtName.getCurrentTextColor();
        assertFalse(chosen == Color.WHITE);
        dialog = pickColour(activity, 0.9f);
        assertEquals(chosen, (int) ((ColorPickerView) shadowOf(dialog).getView()).getAllColors()[0]);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(chosen, activity.txtName.getCurrentTextColor());

        ((SeekBar) activity.findViewById(R.id.seekBarOpacity)).setProgress(40);
        assertEquals(0.4f, activity.txtName.getAlpha(), 0.001f);
        activity.findViewById(R.id.imgColorEffect).performClick();
        assertNotNull(activity.txtName.getPaint().getShader());

        shadowOf(activity).clickMenuItem(R.id.menu_done);
        assertTrue(activity.isFinishing());
        assertEquals(RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Frame", shadowOf(activity).getResultIntent().getStringExtra("text"));
        assertTrue(new Session(activity).getBitmapTextSticker().getWidth() > 0);
    }

    @Test
    public void doneWithEmptyTextTurnsTheHintRedAndStays() {
        new Session(null).setBitmapTextSticker(null);
        AddTextActivity activity = Robolectric.buildActivity(AddTextActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        EditText box = activity.findViewById(R.id.edtText);
        assertEquals("Please input text", box.getHint().toString());
        assertEquals(Color.RED, box.getCurrentHintTextColor());
        assertFalse(activity.isFinishing());
        assertNull(new Session(activity).getBitmapTextSticker());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
