/*
 * A vertical alphabet index bar that turns a finger's vertical position into a letter index and
 * reports it through a listener. It inflates a layout holding a RecyclerView of letters.
 * setAlphabets fills the adapter, and after the next layout pass it derives the per-letter height
 * and top offset that dispatchTouchEvent uses. The adapter's letter-click callback goes to the
 * same listener.
 */
package cn.calsaza.uikit.ui.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.ui.city.adapter.AlphabetAdapter;

import java.util.List;

import app.resource.ViewIds;
import app.resource.LayoutIds;

import app.util.DensityUtil;

public class CityAlphaBar extends RelativeLayout {
    private RecyclerView recyclerView;
    private AlphabetAdapter alphabetAdapter;
    private Context context;
    private List<String> alphabets;
    private CityAlphaBarTouchListener touchListener;
    private int alphabetCount = 0;
    private double letterHeight = 0;
    private double topOffset = 0;
    /**
     * Last index reported to the listener, so a drag within one letter's slot reports it only
     * once; it starts at 0.
     */
    private int currentIndex = 0;

    public CityAlphaBar(Context context) {
        this(context, null);
    }

    public CityAlphaBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityAlphaBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
    private void initView() {
        View view = inflate(context, LayoutIds.cityAlphaBar, this);
        recyclerView = view.findViewById(ViewIds.alphabetList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        alphabetAdapter = new AlphabetAdapter(context);
        // notifyLetterSelected drops these callbacks while no touch listener is set.
        alphabetAdapter.setOnLetterClickListener(this::notifyLetterSelected);
        recyclerView.setAdapter(alphabetAdapter);
    }

    private void notifyLetterSelected(int letterIndex,String letter) {
        if(touchListener != null){
            touchListener.onLetterSelected(letterIndex, letter);
        }
    }



    /**
     * Never calls super, so the letter list and other children receive no touch events; the bar
     * consumes every event by returning true.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int index = 0;
        double y = event.getY();

        // Touches above topOffset clamp to the first letter. Touches past the start of the
        // last slot clamp to the last letter. For example, with letterHeight 20 and
        // topOffset 40, y = 100 maps to (100 - 40) / 20 = index 3.
        if(y < topOffset){
            index = 0;
        }else if(y > topOffset + (alphabetCount - 1) * letterHeight){
            index = alphabetCount - 1;
        }else{
            index = (int) ((y - topOffset) / letterHeight);
        }
        // Only ACTION_DOWN, or ACTION_MOVE onto a different index, reaches the listener; UP,
        // CANCEL and other actions return without notifying.
        if(action == MotionEvent.ACTION_MOVE){
            if(currentIndex == index){
                return true;
            }
        }
        else if(action != MotionEvent.ACTION_DOWN){
            return true;
        }
        if(touchListener == null){
            return true;
        }
        // With an empty alphabet the clamp above yields index -1, and this check also keeps the
        // list from being read before setAlphabets.
        if(index >= 0 && index < alphabetCount){
            String letter = alphabets.get(index);
            currentIndex = index;
            touchListener.onLetterSelected(index, letter);
        }

        return true;
    }


    public void setAlphabets(List<String> alphabets) {
        this.alphabets = alphabets;
        alphabetAdapter.setLetters(alphabets);
        alphabetCount = alphabets.size();
        // Measured height is 0 until layout, so the sizes are computed in a one-shot layout
        // callback that removes itself after the first run.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                double recyclerViewHeight = recyclerView.getMeasuredHeight();   //获取View测量高度
                // Subtracts 40 dp and splits the rest evenly, e.g. height 560 px, 40 dp = 80 px at
                // density 2, 24 letters: (560 - 80) / 24 = 20 px each.
                letterHeight = (recyclerViewHeight - DensityUtil.dpToPx(context, 40.0F)) / alphabetCount;
                // The first letter starts below the first row's 20 dp of top padding.
                topOffset = DensityUtil.dpToPx(context, 20.0F);
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setCityAlphaBarTouchListener(CityAlphaBarTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    interface CityAlphaBarTouchListener{
        void onLetterSelected(int letterIndex,String letter);
    }

}
