/*
 * Binds a list of quiz results to RecyclerView rows, each showing subject, quiz title, a
 * "grade/max" string and the date. The colors for passing and failing grades are read from
 * resources once, in the constructor. Each bind then picks one of those colors by parsing the
 * grade and the maximum as numbers. The owning screen swaps in a whole new list through
 * updateData, which triggers a full rebind.
 */
package com.zenmevan.icarec.grading;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.beans.grades.ChildQuizBean;

import java.util.List;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

class ChildGradeAdapter extends RecyclerView.Adapter<ChildGradeAdapter.QuizViewHolder> {

    /**
     * The adapter keeps the caller's list reference as it is. getItemCount calls size() on it, so
     * it must not be null.
     */
    private List<ChildQuizBean> childQuizzes;
    private int passingColor;
    private int failingColor;

    ChildGradeAdapter(Context context, List<ChildQuizBean> quizResults) {
        childQuizzes = quizResults;
        passingColor = ContextCompat.getColor(context, R.color.colorPassingGrade);
        failingColor = ContextCompat.getColor(context, R.color.colorFailingGrade);
    }

    void updateData(List<ChildQuizBean> quizResults) {
        childQuizzes = quizResults;
        // notifyDataSetChanged rebinds every row, because a replaced list gives no per-item change
        // information.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return childQuizzes.size();
    }

    @Override
    public void onBindViewHolder(QuizViewHolder holder, int position) {

        holder.quiz = childQuizzes.get(position);
        holder.vSubject.setText(holder.quiz.subjectTitle.trim());
        holder.vQuizTitle.setText(holder.quiz.quizTitle);

        // The two strings are inserted as they are, so a grade "7" with maximum "10" shows as
        // "7/10". Non-numeric values still display here, even though they get the failing color
        // below.
        String grade = String.format(Locale.getDefault(), "%s/%s", holder.quiz.quizGrade, holder.quiz.quizMaxGrade);
        holder.vQuizGrade.setText(grade);

        holder.vQuizDate.setText(holder.quiz.quizDate);

        // The color is set on every bind, not only for failing grades, because recycled holders
        // keep the color of the row they showed before.
        holder.vQuizGrade.setTextColor(isGradePassing(holder.quiz) ? passingColor : failingColor);
    }

    @Override
    public QuizViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quiz_grade, parent, false);
        return new QuizViewHolder(view);
    }

    /**
     * Returns true only when both strings parse as doubles and the grade is strictly above half
     * the maximum. For example, 5 out of 10 fails (5 > 5 is false), while 5.5 out of 10 passes. A
     * value that is not a number throws NumberFormatException, which leaves the result false.
     */
    private boolean isGradePassing(ChildQuizBean item) {
        boolean result = false;
        try {
            double maxGrade = Double.parseDouble(item.quizMaxGrade);
            double grade = Double.parseDouble(item.quizGrade);

            // A grade passes when it is above half of the maximum grade
            if (grade > maxGrade / 2) {
                result = true;
            }
        } catch (NumberFormatException ignored) {}
        return result;
    }

    static class QuizViewHolder extends RecyclerView.ViewHolder {

        private final TextView vSubject;
        private final AutofitTextView vQuizTitle;
        private final AutofitTextView vQuizGrade;
        private final TextView vQuizDate;
        /**
         * Holds the bean last bound to this row. It is reassigned on every onBindViewHolder.
         */
        private ChildQuizBean quiz;

        QuizViewHolder(View itemView) {
            super(itemView);
            vQuizDate = (TextView) itemView.findViewById(R.id.tvQuizDate);
            vSubject = (TextView) itemView.findViewById(R.id.tvSubjectTitle);
            vQuizTitle = (AutofitTextView) itemView.findViewById(R.id.tvQuizTitle);
            vQuizGrade = (AutofitTextView) itemView.findViewById(R.id.tvQuizGrade);
        }
    }
}
