// Stand-in for StepView (com.shuhart.stepview): no registry serves it; only the members this app
// calls. Draws numbered circles joined by lines, each step's name under its circle: steps before
// the current one are done (ticked), the current one is selected, later ones are next. Usable
// from XML.
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts steps from the names given, or from stepsNumber when there are none. The width is split
 * into equal cells, one per step, with each circle centred in its cell. Every draw reads the State
 * fields afresh, so new settings show only after commit() asks for layout and a redraw.
 * currentStep alone decides whether a step is drawn as done, selected or next.
 */
public class StepView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final State state = new State();
    private int currentStep;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The steps and their look; State.commit() redraws with them. */
    public State getState() {
        return state;
    }

    /** Makes step (0-based) the current one; drawn at once, without animation. */
    public void go(int step, boolean animate) {
        currentStep = step;
        invalidate();
    }

    public int getCurrentStep() {
        return currentStep;
    }

    private int count() {
        return state.steps.isEmpty() ? state.stepsNumber : state.steps.size();
    }

    private float radius() {
        return state.stepNumberTextSize * 0.9f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getPaddingTop() + 2 * radius() + state.textSize * 1.8f + getPaddingBottom());
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float radius = radius();
        float cell = (float) getWidth() / count;
        float cy = getPaddingTop() + radius;
        paint.setStrokeWidth(state.stepLineWidth);
        for (int i = 0; i < count; i++) {
            float cx = cell * (i + 0.5f);
            boolean done = i < currentStep;
            boolean selected = i == currentStep;
            if (i < count - 1) {
                paint.setColor(done ? state.doneStepLineColor : state.nextStepLineColor);
                canvas.drawLine(cx + radius, cy, cx + cell - radius, cy, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            if (done || selected || state.nextStepCircleEnabled) {
                paint.setColor(done ? state.doneCircleColor : selected ? state.selectedCircleColor : state.nextStepCircleColor);
                canvas.drawCircle(cx, cy, radius, paint);
            }
            if (done) {
                Path tick = new Path();
                tick.moveTo(cx - radius * 0.4f, cy);
                tick.lineTo(cx - radius * 0.1f, cy + radius * 0.3f);
                tick.lineTo(cx + radius * 0.4f, cy - radius * 0.3f);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(state.doneStepMarkColor);
                canvas.drawPath(tick, paint);
                paint.setStyle(Paint.Style.FILL);
            } else {
                paint.setTextSize(state.stepNumberTextSize);
                paint.setColor(selected || state.nextStepCircleEnabled ? state.selectedStepNumberColor : state.nextTextColor);
                canvas.drawText(String.valueOf(i + 1), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
            }
            if (i < state.steps.size()) {
                paint.setTextSize(state.textSize);
                paint.setColor(done ? state.doneTextColor : selected ? state.selectedTextColor : state.nextTextColor);
                canvas.drawText(state.steps.get(i), cx, cy + radius + state.textSize * 1.4f, paint);
            }
        }
    }

    public class State {
        private List<String> steps = new ArrayList<>();
        private int stepsNumber;
        private int stepLineWidth = 4;
        private int selectedCircleColor = Color.DKGRAY;
        private int selectedStepNumberColor = Color.WHITE;
        private int selectedTextColor = Color.DKGRAY;
        private int doneCircleColor = Color.DKGRAY;
        private int doneStepLineColor = Color.DKGRAY;
        private int doneStepMarkColor = Color.WHITE;
        private int doneTextColor = Color.DKGRAY;
        private int nextStepCircleColor = Color.LTGRAY;
        private boolean nextStepCircleEnabled;
        private int nextStepLineColor = Color.LTGRAY;
        private int nextTextColor = Color.LTGRAY;
        /** In pixels. */
        private int textSize = 40;
        private int stepNumberTextSize = 40;

        /** The steps' names, drawn under their circles. */
        public State steps(List<String> steps) {
            this.steps = steps;
            return this;
        }

        /** How many steps there are when no names are given. */
        public State stepsNumber(int stepsNumber) {
            this.stepsNumber = stepsNumber;
            return this;
        }

        public State stepLineWidth(int stepLineWidth) {
            this.stepLineWidth = stepLineWidth;
            return this;
        }

        public State selectedCircleColor(int selectedCircleColor) {
            this.selectedCircleColor = selectedCircleColor;
            return this;
        }

        public State selectedStepNumberColor(int selectedStepNumberColor) {
            this.selectedStepNumberColor = selectedStepNumberColor;
            return this;
        }

        public State selectedTextColor(int selectedTextColor) {
            this.selectedTextColor = selectedTextColor;
            return this;
        }

        public State doneCircleColor(int doneCircleColor) {
            this.doneCircleColor = doneCircleColor;
            return this;
        }

        public State doneStepLineColor(int doneStepLineColor) {
            this.doneStepLineColor = doneStepLineColor;
            return this;
        }

        public State doneStepMarkColor(int doneStepMarkColor) {
            this.doneStepMarkColor = doneStepMarkColor;
            return this;
        }

        public State doneTextColor(int doneTextColor) {
            this.doneTextColor = doneTextColor;
            return this;
        }

        public State nextStepCircleColor(int nextStepCircleColor) {
            this.nextStepCircleColor = nextStepCircleColor;
            return this;
        }

        /** Whether steps still to come get a filled circle, or only their number. */
        public State nextStepCircleEnabled(boolean nextStepCircleEnabled) {
            this.nextStepCircleEnabled = nextStepCircleEnabled;
            return this;
        }

        public State nextStepLineColor(int nextStepLineColor) {
            this.nextStepLineColor = nextStepLineColor;
            return this;
        }

        public State nextTextColor(int nextTextColor) {
            this.nextTextColor = nextTextColor;
            return this;
        }

        /** In pixels. */
        public State textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /** In pixels. */
        public State stepNumberTextSize(int stepNumberTextSize) {
            this.stepNumberTextSize = stepNumberTextSize;
            return this;
        }

        public void commit() {
            requestLayout();
            invalidate();
        }
    }
}
