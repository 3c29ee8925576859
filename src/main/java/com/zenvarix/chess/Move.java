/*
 * Describes one movement rule as offsets: setStart gives a start offset and, for single moves, the
 * same value as the step, while setRanged gives a direction step with a range limit and a repeat
 * flag.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.math.Vector2;

public class Move {
    private Vector2 start;
    private Vector2 step;
    private Vector2 rangedStep;
    private Integer range;
    private boolean repeatable;
    public void setStart(float x, float y, boolean single){
        start = new Vector2(x,y);
        if(single) setStep(x,y);
    }
    public Vector2 getRangedStep() {return rangedStep;}

    public Vector2 getStart() {return start;}

    public boolean isRepeatable(){return repeatable;}


    public void setStep(float x, float y) {step = new Vector2(x,y);}

    public Vector2 getStep() {return step;}

    public void setRanged(float x, float y, int i, boolean b) {
        rangedStep = new Vector2(x,y);
        range = i;
        repeatable = b;
    }
    // A range of -1 means unlimited
    public boolean isInRange(int detectedRange) {
        // With range 2, a detected range of 1 passes and a detected range of 2 fails.
        return (range > detectedRange) || (range == -1);
    }
}
