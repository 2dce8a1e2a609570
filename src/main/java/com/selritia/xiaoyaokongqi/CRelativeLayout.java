/*
 * Draws a round remote-control pad and turns taps on it into actions. The constructor decodes
 * every bitmap once, and onDraw reuses them. onDraw paints the background while lightOn is true,
 * then four point markers at the left, right, top and bottom edges. onTouchEvent stores the press
 * position on ACTION_DOWN and calls invalidate(), so onDraw highlights the pressed sector using
 * the same ring and diagonal tests. On ACTION_UP it runs that sector's action through the
 * application's mainActivity and clears mCurrX, which removes the highlight.
 */
package com.selritia.xiaoyaokongqi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.easemob.chatuidemo.DemoApplication;
import com.selritia.yaokongqi.R;

public class CRelativeLayout extends RelativeLayout {
    private static final String TAG = "CustomView";
    /**
     * onDraw reads this on every pass; when it is false, only the markers and the press highlight
     * are painted.
     */
    public boolean lightOn = true;
    /**
     * Size in pixels of each point marker.
     */
    private int size = 20;
    /**
     * Gap in pixels between each marker and the view edge.
     */
    private int offset = 20;
    private Context context;
    private Paint mPaint;
    private Bitmap mBitmap;
    private Bitmap mBitmapL;
    private Bitmap mBitmapT;
    private Bitmap mBitmapR;
    private Bitmap mBitmapB;
    private Bitmap mBitmapC;
    private Bitmap mBitmapO;
    private Bitmap mBitmapP;
    /**
     * Press position saved on ACTION_DOWN. onDraw only highlights while mCurrX is above zero, so
     * zero means no press.
     */
    private int mCurrX;
    private int mCurrY;


    public CRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // 初始化画笔对象，并且进行空间的配置
        mPaint = new Paint();
        mPaint.setStrokeWidth(6);
        mPaint.setAntiAlias(true);
        // Decoding here rather than in onDraw keeps bitmap decoding off every frame.
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.r1);
        mBitmapL = BitmapFactory.decodeResource(getResources(), R.drawable.r10);
        mBitmapT = BitmapFactory.decodeResource(getResources(), R.drawable.r11);
        mBitmapR = BitmapFactory.decodeResource(getResources(), R.drawable.r12);
        mBitmapB = BitmapFactory.decodeResource(getResources(), R.drawable.r13);

        mBitmapC = BitmapFactory.decodeResource(getResources(), R.drawable.r18);

        mBitmapO = BitmapFactory.decodeResource(getResources(), R.drawable.rpoint);
        mBitmapP = BitmapFactory.decodeResource(getResources(), R.drawable.rpoint_pressed);
    }


    public CRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CRelativeLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int w = mBitmapO.getWidth();
        int h = mBitmapO.getHeight();
        // 配置图片绘制需要的数据
        Rect src = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        Rect des = new Rect(0, 0, width, height);
        // 绘制位图
        if (lightOn) {
            canvas.drawBitmap(mBitmap, src, des, mPaint);
        }
        // Left marker. With size 20 and offset 20 it covers x 20 to 40, centred vertically. The
        // next three lines mirror it to the right, top and bottom.
        canvas.drawBitmap(mBitmapO, new Rect(0, 0, w, h), new Rect(offset, height / 2 - size / 2, offset + size, height / 2 + size / 2), mPaint);
        canvas.drawBitmap(mBitmapO, new Rect(0, 0, w, h), new Rect(width - size - offset, height / 2 - size / 2, width - offset, height / 2 + size / 2), mPaint);
        canvas.drawBitmap(mBitmapO, new Rect(0, 0, w, h), new Rect(width / 2 - size / 2, offset, width / 2 + size / 2, size + offset), mPaint);
        canvas.drawBitmap(mBitmapO, new Rect(0, 0, w, h), new Rect(width / 2 - size / 2, height - size - offset, width / 2 + size / 2, height - offset), mPaint);
        if (mCurrX > 0) {
            if (mCurrY > 0) {
                // Ring test on squared distance from the centre: more than (width/4)² and less
                // than (width/2)². For width 400 that is a distance between 100 and 200 pixels.
                if ((mCurrX - width / 2) * (mCurrX - width / 2) + (mCurrY - height / 2) * (mCurrY - height / 2) > width / 4 * width / 4 && (mCurrX - width / 2) * (mCurrX - width / 2) + (mCurrY - height / 2) * (mCurrY - height / 2) < width / 2 * width / 2) {
                    // x > y puts the point right of the diagonal from the top-left corner, which
                    // leaves right or top.
                    if (mCurrX > mCurrY) {
                        // The ratio compares x·y with (width−x)(height−y). For a square view it is
                        // above 1 exactly when x+y > width. Example: width 400 at (300,200) gives
                        // 60000/20000 = 3, so right; (200,100) gives 20000/60000, so top.
                        if ((float) mCurrY * mCurrX / ((mCurrY - height) * (mCurrX - width)) > 1) {
                            // The highlight side is width·√2/4, about 141 for width 400. Its
                            // vertical placement is also taken from width, so it lines up with the
                            // markers only when the view is square.
                            canvas.drawBitmap(mBitmapR, new Rect(0, 0, mBitmapR.getWidth(), mBitmapR.getHeight()), new Rect(width - (int) (width * Math.sqrt(2) / 4), width / 2 - (int) (width * Math.sqrt(2) / 4), width, width / 2 + (int) (width * Math.sqrt(2) / 4)), mPaint);
                            // Swaps the plain marker on the pressed side for its pressed image.
                            canvas.drawBitmap(mBitmapP, new Rect(0, 0, w, h), new Rect(width - size - offset, height / 2 - size / 2, width - offset, height / 2 + size / 2), mPaint);
                        } else {
                            canvas.drawBitmap(mBitmapT, new Rect(0, 0, mBitmapT.getWidth(), mBitmapT.getHeight()), new Rect(width / 2 - (int) (width * Math.sqrt(2) / 4), 0, width / 2 + (int) (width * Math.sqrt(2) / 4), (int) (width * Math.sqrt(2) / 4)), mPaint);
                            canvas.drawBitmap(mBitmapP, new Rect(0, 0, w, h), new Rect(width / 2 - size / 2, offset, width / 2 + size / 2, size + offset), mPaint);
                        }
                    } else {
                        // Same anti-diagonal test for the lower-left half: below 1 picks left,
                        // otherwise bottom.
                        if (mCurrY * mCurrX / ((mCurrY - height) * (mCurrX - width)) < 1) {
                            canvas.drawBitmap(mBitmapL, new Rect(0, 0, mBitmapL.getWidth(), mBitmapL.getHeight()), new Rect(0, width / 2 - (int) (width * Math.sqrt(2) / 4), (int) (width * Math.sqrt(2) / 4), width / 2 + (int) (width * Math.sqrt(2) / 4)), mPaint);
                            canvas.drawBitmap(mBitmapP, new Rect(0, 0, w, h), new Rect(offset, height / 2 - size / 2, offset + size, height / 2 + size / 2), mPaint);
                        } else {
                            canvas.drawBitmap(mBitmapB, new Rect(0, 0, mBitmapB.getWidth(), mBitmapB.getHeight()), new Rect(width / 2 - (int) (width * Math.sqrt(2) / 4), width - (int) (width * Math.sqrt(2) / 4), width / 2 + (int) (width * Math.sqrt(2) / 4), width), mPaint);
                            canvas.drawBitmap(mBitmapP, new Rect(0, 0, w, h), new Rect(width / 2 - size / 2, height - size - offset, width / 2 + size / 2, height - offset), mPaint);
                        }
                    }
                } else if ((mCurrX - width / 2) * (mCurrX - width / 2) + (mCurrY - height / 2) * (mCurrY - height / 2) < width / 4 * width / 4) {
                    canvas.drawBitmap(mBitmapC, new Rect(0, 0, mBitmapC.getWidth(), mBitmapC.getHeight()), new Rect(width / 4, height / 4, width * 3 / 4, height * 3 / 4), mPaint);
                }
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Logs each action code before normal dispatch to the children.
        Log.v(TAG, "dispatchTouchEvent" + ev.getAction());
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returning true claims the gesture, so the later ACTION_UP reaches this method too.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth();
        int height = getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCurrX = (int) event.getX();
                mCurrY = (int) event.getY();
                Log.v(TAG, "event == " + mCurrX + " == " + mCurrY);
                break;
            case MotionEvent.ACTION_UP:
                DemoApplication app = (DemoApplication) context.getApplicationContext();
                // Applies the same geometry as onDraw, so the action always matches the sector
                // that was highlighted. A press exactly on a ring boundary matches neither branch
                // and does nothing.
                if ((mCurrX - width / 2) * (mCurrX - width / 2) + (mCurrY - height / 2) * (mCurrY - height / 2) < width / 4 * width / 4) {
                    app.mainActivity.code();
                } else if ((mCurrX - width / 2) * (mCurrX - width / 2) + (mCurrY - height / 2) * (mCurrY - height / 2) > width / 4 * width / 4 && (mCurrX - width / 2) * (mCurrX - width / 2) + (mCurrY - height / 2) * (mCurrY - height / 2) < width / 2 * width / 2) {
                    if (mCurrX > mCurrY) {
                        if ((float) mCurrY * mCurrX / ((mCurrY - height) * (mCurrX - width)) > 1) {
                            // Right sector.
                            app.mainActivity.chat();
                        } else {
                            // Top sector opens the first control URL of the user returned by
                            // getUser_2.
                            String url = app.getUser_2().getControlUrls().getUrl1();
                            app.mainActivity.web(url,"首页");
                        }
                    } else {
                        if (mCurrY * mCurrX / ((mCurrY - height) * (mCurrX - width)) < 1) {
                            // Left sector opens the second control URL.
                            String url = app.getUser_2().getControlUrls().getUrl2();
                            app.mainActivity.web(url,"团队控管");
                        } else {
                            String tokenid = app.getUser_2().getTokenid();
                            app.getUser_2().getControlUrls().getUrl1();
                            // Bottom sector appends the user's token id to a fixed address.
                            app.mainActivity.web("http://lite.m.dianping.com/WUgxNfg2kd"+tokenid, "附近");
                        }
                    }
                }
                // Clearing mCurrX is enough to stop onDraw highlighting, because onDraw checks
                // mCurrX > 0 first.
                mCurrX = 0;
                mCurrX = 0;
                break;
        }
        // 重新绘制
        invalidate();
        return true;
    }
}
