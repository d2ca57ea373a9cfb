/*
 * Fills one row per MenuItem in the given list: getPosition and getScore go to the two operand
 * views, getLevel to the right-result view, getTitle to the wrong-result view, getIcon to the sign
 * image, and getSubtitle chooses the operator sign. Every position uses one layout and one holder
 * type, created by createHolder and filled by bindProblem.
 */
package com.renrifen.kidsmath.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrifen.kidsmath.R;
import com.renrifen.kidsmath.model.MenuItem;

import java.util.List;

public class ResultsAdapter extends RecyclerView.Adapter {
    private MenuItem selectedProblem;
    /**
     * Held by reference, not copied, so the caller's later changes show up once the adapter is
     * notified.
     */
    private final List<MenuItem> problems;
    private final Context context;

    public ResultsAdapter(Context context, List<MenuItem> problems) {
        this.problems = problems;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return problems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored; every row is a ProblemViewHolder from createHolder, which the cast
        // in onBindViewHolder relies on.
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProblem((ProblemViewHolder) holder, position);
    }

    public void bindProblem(ProblemViewHolder problemViewHolder, int position) {
        MenuItem menuItem = problems.get(position);
        // String.valueOf turns each value into text, so a numeric value is shown rather than taken
        // by setText as a resource id.
        problemViewHolder.addend1View.setText(String.valueOf(menuItem.getPosition()));
        problemViewHolder.addend2View.setText(String.valueOf(menuItem.getScore()));
        problemViewHolder.rightResultView.setText(String.valueOf(menuItem.getLevel()));
        // The sign comes from matching the subtitle against four operation names; for any other
        // subtitle the operator view keeps whatever text it already had, and a null subtitle
        // throws.
        if (menuItem.getSubtitle().equals("Addition")) {
            problemViewHolder.operatorView.setText("+");
        }
        if (menuItem.getSubtitle().equals("Minus")) {
            problemViewHolder.operatorView.setText("-");
        }
        if (menuItem.getSubtitle().equals("Multiplication")) {
            problemViewHolder.operatorView.setText("*");
        }
        if (menuItem.getSubtitle().equals("Division")) {
            problemViewHolder.operatorView.setText("/");
        }
        problemViewHolder.wrongResultView.setText(menuItem.getTitle());
        problemViewHolder.signView.setImageDrawable(menuItem.getIcon());
    }

    public ProblemViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only for its layout params.
        return new ProblemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sql_listcell, viewGroup, false));
    }

    /**
     * An inner class, so it can read the adapter's context to load the font from assets.
     */
    class ProblemViewHolder extends RecyclerView.ViewHolder {
        final TextView addend1View;
        final TextView operatorView;
        final TextView addend2View;
        final TextView rightResultView;
        final TextView wrongResultView;
        final ImageView signView;

        ProblemViewHolder(View view) {
            super(view);
            selectedProblem = new MenuItem();
            addend1View = view.findViewById(R.id.text_addno1);
            addend1View.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Chicle-Regular.ttf"));
            operatorView = view.findViewById(R.id.text_operation);
            operatorView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Chicle-Regular.ttf"));
            addend2View = view.findViewById(R.id.text_addno2);
            addend2View.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Chicle-Regular.ttf"));
            rightResultView = view.findViewById(R.id.text_rightresult);
            rightResultView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Chicle-Regular.ttf"));
            wrongResultView = view.findViewById(R.id.text_wrongresult);
            wrongResultView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Chicle-Regular.ttf"));
            signView = view.findViewById(R.id.img_sign);
        }
    }
}
