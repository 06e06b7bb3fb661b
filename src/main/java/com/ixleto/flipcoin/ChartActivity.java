/*
 * Shows the saved toss history. onCreate reads the list from the "flipcoin" preferences, writes
 * the totals line, and hands the same list to ChartView. ChartView draws one bar per toss around a
 * grey middle axis, and the list has to be set in onCreate, before the first draw, because onDraw
 * reads it directly.
 */
package com.ixleto.flipcoin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixleto.flipcoin.utils.SPUtil;
import com.ixleto.flipcoin.utils.Utils;

import java.util.List;

/**
 * The toss history as a chart: one mark per toss, oldest first, 金额 above the axis and 国徽 below.
 */
public class ChartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        Utils.showTitleBar(this, "历史数据");

        List<Integer> data = new SPUtil(this, "flipcoin").getData();
        // Only entries equal to 1 count as 金额; the 国徽 total is whatever remains, size minus this
        // count.
        int jine = 0;
        for (int result : data) {
            if (result == 1) {
                jine++;
            }
        }
        ((TextView) findViewById(R.id.tv_totals)).setText(
                "共 " + data.size() + " 次    金额 " + jine + " 次    国徽 " + (data.size() - jine) + " 次");
        ((ChartView) findViewById(R.id.chart)).data = data;
    }

    public static class ChartView extends View {
        List<Integer> data;
        private final Paint paint = new Paint();

        public ChartView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float axis = getHeight() / 2f;
            paint.setColor(Color.GRAY);
            canvas.drawLine(0, axis, getWidth(), axis, paint);
            // Each toss gets an equal slice of the width, so 4 tosses on a 400 px view give a step
            // of 100. An empty list leaves the loop below with nothing to draw.
            float step = (float) getWidth() / data.size();
            for (int i = 0; i < data.size(); i++) {
                boolean jine = data.get(i) == 1;
                paint.setColor(getResources().getColor(jine ? R.color.coin_jine : R.color.coin_guohui));
                // Each bar leaves step/8 free on both sides and grows away from the axis. At a
                // height of 500 the axis is at 250, so a 金额 bar spans 50 to 250 and a 国徽 bar spans
                // 250 to 450.
                canvas.drawRect(i * step + step / 8, jine ? axis / 5 : axis,
                        (i + 1) * step - step / 8, jine ? axis : axis * 9 / 5, paint);
            }
        }
    }
}
