/*
 * Shows a settings screen whose seek bar and switch load their values from the private
 * "settingVal" preferences and write each change back immediately. The home button opens
 * MainActivity and closes this screen.
 */
package com.example.kaumon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

//設定画面：文字の大きさ(textSize)とチェックボックスの位置(cbR)
public class SettingActivity extends AppCompatActivity {
    /**
     * Opened in onCreate and then shared by both change listeners, so it is null until onCreate
     * runs.
     */
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        sp = getSharedPreferences("settingVal", Context.MODE_PRIVATE);

        ImageButton homeBtn = findViewById(R.id.homeBtn);
        homeBtn.setOnClickListener(new hbListener());

        // 文字の大きさ 0..3
        SeekBar seekBar = findViewById(R.id.seekBar);
        // Falls back to 1 when no value is saved. It is set before the listener is attached, so
        // this initial value is not written back.
        seekBar.setProgress(sp.getInt("textSize", 1));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // commit() writes synchronously on every progress step, whether or not the user
                // made the change.
                sp.edit().putInt("textSize", progress).commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // チェックボックスの位置 左/右
        SwitchCompat sLR = findViewById(R.id.sLR);
        // Defaults to false when no value is saved, and is set before the listener for the same
        // reason as the seek bar.
        sLR.setChecked(sp.getBoolean("cbR", false));
        sLR.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                sp.edit().putBoolean("cbR", isChecked).commit();
            }
        });
    }

    // ホームボタンへのリスナー
    private class hbListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(SettingActivity.this, MainActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so Back from MainActivity does
            // not return here.
            finish();
        }
    }
}
