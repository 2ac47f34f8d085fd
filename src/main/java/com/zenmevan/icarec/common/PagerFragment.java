/*
 * Base page fragment that shows left and right arrows for moving through a PagerActivity's pager.
 * onCreate reads its position and the total page count from the fragment arguments and keeps the
 * host activity only if it is a PagerActivity. setRightLeftAction hides the arrow that would leave
 * the range and attaches listeners. Those listeners compute a position clamped to the range and
 * call movePagerToPosition on the host. Subclasses must bind views and set unbinder before calling
 * setRightLeftAction.
 */
package com.zenmevan.icarec.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.zenmevan.icarec.R;

public class PagerFragment extends Fragment {

    @BindView(R.id.tvday)
    protected TextView tvDayTitle;

    @BindView(R.id.btnright)
    protected ImageView btnMoveRight;

    @BindView(R.id.btnleft)
    protected ImageView btnMoveLeft;


    protected int position;
    protected PagerActivity parentActivity;
    protected Unbinder unbinder;
    protected int totalCount;


    // arguments
    protected static final String ARG_OBJECT_POSITION = "ARG_OBJECT_POSITION";
    protected static final String ARG_OBJECTS_COUNT = "ARG_OBJECTS_COUNT";
    protected static final String ARG_CHILD_OBJECT = "ARG_CHILD_SCHEDULE ";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null, or this throws. Missing entries default to 0.
        position  = getArguments().getInt(ARG_OBJECT_POSITION, 0);
        totalCount = getArguments().getInt(ARG_OBJECTS_COUNT, 0);

        if (getActivity() instanceof PagerActivity) {
            // Stays null for any other host activity, and both arrow listeners then do nothing.
            parentActivity = (PagerActivity)getActivity();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so the arrows and title must not be used after
        // onDestroyView.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Needs btnMoveLeft and btnMoveRight already bound. With one page, both arrows are hidden.
     * Listeners are attached only when visible is true.
     */
    protected void setRightLeftAction(boolean visible) {
        if (position == 0)
            btnMoveLeft.setVisibility(View.GONE);

        if (position == totalCount - 1)
            btnMoveRight.setVisibility(View.GONE);

        if(visible) {
            btnMoveLeft.setOnClickListener(leftAction);
            btnMoveRight.setOnClickListener(rightAction);
        }
    }

    View.OnClickListener rightAction = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (parentActivity != null) {
                int lastIndex = totalCount - 1;
                int newPos;
                // Clamps to the last page: with totalCount 5, position 3 moves to 4, and position
                // 4 stays at 4.
                if (position < lastIndex)
                    newPos = position + 1;
                else
                    newPos = lastIndex;

                parentActivity.movePagerToPosition(newPos, true);
            }
        }
    };

    View.OnClickListener leftAction = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (parentActivity != null) {

                int newPos;
                // Clamps at zero, so position 0 stays at 0 and position 2 moves to 1.
                if (position > 0)
                    newPos = position - 1;
                else
                    newPos = 0;

                parentActivity.movePagerToPosition(newPos, true);
            }
        }
    };

}
