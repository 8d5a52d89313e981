/*
 * Paints one rounded-rectangle ShapeDrawable with 12-pixel corner radii, grey by default, and lets
 * callers replace it, size it, or swap its paint for a sweep or mirrored linear gradient; onDraw
 * only delegates to the drawable, so nothing shows until bounds are set.
 */
package com.nordazo.PoohMemory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.View;

/* Рисует прямоугольник со скруглёнными углами,
 * который можно залить одним цветом или градиентом.
 */
public class CustomDrawableView extends View {
    /**
     * Every method dereferences this drawable, so both constructors fill it through initDrawable.
     */
    private ShapeDrawable mDrawable;

    public CustomDrawableView(Context context) {
        super(context);
        initDrawable();
    }
    
    public CustomDrawableView(Context context,  AttributeSet attrs) {
    	super(context,attrs);
    	initDrawable();
    }
    
    public void setDrawable(ShapeDrawable d) {
        mDrawable = d;
    }

    protected void onDraw(Canvas canvas) {
        mDrawable.draw(canvas);
    }
    
    public void setBounds(int left, int top, int right, int bottom) {
        mDrawable.setBounds(left, top, right, bottom);
    }
    
    public void initDrawable() {
        mDrawable = 
            new ShapeDrawable(new RoundRectShape(new float[] { 12, 12, 12, 12, 12, 12, 12, 12 },null, null));   
        mDrawable.getPaint().setColor(0xff8b8b8b);
    }
    
    /**
     * The fresh shape has default paint (no grey colour, no shader) and 1,1,1,1 bounds, which have
     * zero width and height, so nothing is painted until setBounds is called again.
     */
    public void clearDrawable() {
        mDrawable = 
             new ShapeDrawable(new RoundRectShape(new float[] { 12, 12, 12, 12, 12, 12, 12, 12 },null, null));
        mDrawable.setBounds(1, 1, 1, 1);
        mDrawable.setVisible(true, true);
    }
    
    public void setSweepShader() 
    {
    	// Centred at (150,50); the colours start and end on red so the sweep closes without a
    	// seam.
    	mDrawable.getPaint().setShader(new SweepGradient(150, 50, new int[]{0xffff0000, 0xff00ff00, 0xff0000ff,0xffff0000},null));
    }
    
    /**
     * Widths from 290 to 380 keep 125; e.g. width 250 gives 0.75*125=93.75, truncated to 93, and
     * with coef 2 the size is 186; width 400 gives 1.5*125=187.5, truncated to 187.
     */
    public void setLinearShader(int width, float coef) 
    {
    	float gradSize = 125;
    	
    	// размер градиента зависит от ширины экрана
    	if (width<290) gradSize = (int)(0.75F*gradSize);    	
    	if (width>380) gradSize = (int)(1.5F*gradSize);
    	// The int cast applies to gradSize before the multiplication, so the fraction of coef
    	// survives: 93 with coef 1.5 gives 139.5.
    	gradSize = (int)gradSize*coef;
    	mDrawable.getPaint().setShader(new LinearGradient(0,0,gradSize,gradSize,new int[]{0xffffffff, 0xffe7e51d, 0xff000000},null,Shader.TileMode.MIRROR));
    }
}
