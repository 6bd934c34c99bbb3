/*
 * A banner of images in a ViewPager, with a title strip over the bottom edge and an automatic
 * advance. setImageResources supplies parallel lists of titles and image addresses, plus a
 * listener that both loads each image into its ImageView and handles taps. startImageCycle then
 * posts a task on the Handler that moves one page forward every CYCLE_DELAY and posts itself
 * again. Detaching from the window removes that task.
 */
package net.quamebex.fjsl.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：图片翻页显示，标题显示在底部，每隔几秒自动翻到下一张
 */
public class ImageCycleView extends FrameLayout {

    /**
     * In milliseconds, as postDelayed takes them, so each page shows for three seconds.
     */
    private static final long CYCLE_DELAY = 3000;

    private final ViewPager mViewPager;
    private final TextView mTitle;
    private final Handler mHandler = new Handler();
    private List<String> mTitles = new ArrayList<String>();
    private List<String> mUrls = new ArrayList<String>();
    private ImageCycleViewListener mListener;

    /**
     * The modulo wraps from the last page to the first: with 3 urls, page 2 goes to 0. The task
     * posts itself again even with no urls, so the loop runs until it is removed.
     */
    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            if (mUrls.size() > 0) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mUrls.size());
            }
            mHandler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager);
        mTitle = new TextView(context);
        mTitle.setBackgroundColor(0x99000000);
        mTitle.setTextColor(0xFFFFFFFF);
        mTitle.setPadding(16, 8, 16, 8);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Titles are read by the pager's index, so mTitles needs at least as many entries
                // as mUrls.
                mTitle.setText(mTitles.get(position));
            }
        });
    }

    /**
     * 设置轮播的标题、图片地址和回调
     */
    public void setImageResources(ArrayList<String> titles, ArrayList<String> urls, ImageCycleViewListener listener) {
        mTitles = titles;
        mUrls = urls;
        mListener = listener;
        // A new adapter puts the pager back on page 0 without calling onPageSelected, so the first
        // title is set here.
        mViewPager.setAdapter(new ImageAdapter());
        mTitle.setText(titles.size() > 0 ? titles.get(0) : "");
    }

    public void startImageCycle() {
        // Removing the task first keeps repeated calls from running more than one loop at once.
        mHandler.removeCallbacks(mCycleTask);
        mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting task so it does not keep running after the view leaves the
        // window.
        mHandler.removeCallbacks(mCycleTask);
        super.onDetachedFromWindow();
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so identity decides the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the adapter index captured when the page was built, and
                    // mListener must be set before any page is built.
                    mListener.onImageClick(position, v);
                }
            });
            // The listener decides how the image is fetched and shown.
            mListener.displayImage(mUrls.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(int position, View imageView);
    }
}
