/*
 * Binds each relation table to a card whose title numbers it from 1. Taps go to two listeners that
 * the host screen sets: OnClickItem gets the table with the action "add" or "download", and
 * OnEditParticipantItem gets the table, the tapped person and the card's position. Person rows are
 * inflated by hand into each card's LinearLayout instead of a nested list. The list is stored by
 * reference and no setter redraws, so the owner calls the notify methods after changing the list
 * or the add flag.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.ui.response.GetlistRelatePerson;
import com.brinenor.aenterprise.ui.response.Persons;

import java.util.List;

/**
 * The relation tables of a will matter. Each table shows its persons (tap one to edit it), a
 * "download" action for the family-table images and, when adding is allowed, an "add" action.
 */
public class SelectParticipantAdapter extends RecyclerView.Adapter<SelectParticipantAdapter.ViewHolder> {
    /**
     * Kept as passed. Null is allowed and shows no cards, because getItemCount returns 0 for it.
     */
    private final List<GetlistRelatePerson> list;
    private final Context context;
    /**
     * Read only at bind time, so a change shows on cards bound afterwards. It is false until
     * setAddParticipantIsShow is called.
     */
    private boolean addParticipantIsShow;
    private OnClickItem clickItem;
    private OnEditParticipantItem onEditParticipantItem;

    public SelectParticipantAdapter(List<GetlistRelatePerson> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setAddParticipantIsShow(boolean addParticipantIsShow) {
        this.addParticipantIsShow = addParticipantIsShow;
    }

    public void setClickItem(OnClickItem clickItem) {
        this.clickItem = clickItem;
    }

    public void setOnEditParticipantItem(OnEditParticipantItem onEditParticipantItem) {
        this.onEditParticipantItem = onEditParticipantItem;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_participant, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GetlistRelatePerson table = list.get(position);
        // The title is 1-based, so the card at position 0 reads 亲属关系表1.
        holder.tvTitle.setText("亲属关系表" + (position + 1));
        holder.tvAdd.setVisibility(addParticipantIsShow ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind, which replaces any left from a recycled card. The
        // null check runs at tap time, so a listener set after binding still receives taps.
        holder.tvAdd.setOnClickListener(v -> {
            if (clickItem != null) {
                clickItem.onClickItem(table, "add");
            }
        });
        holder.tvDownload.setOnClickListener(v -> {
            if (clickItem != null) {
                clickItem.onClickItem(table, "download");
            }
        });
        // Drops the rows of whatever table this recycled card showed before; without it, rows
        // would pile up on every rebind.
        holder.linPersons.removeAllViews();
        List<Persons> persons = table.getPersons();
        // Comes after the clear, so a card reused from a fuller table ends up with no person rows
        // when this table has none.
        if (persons == null) {
            return;
        }
        for (final Persons person : persons) {
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.item_participant_person, holder.linPersons, false);
            // The row text is the name followed by the relation in full-width brackets, or just
            // the name when getRelateName() is null.
            row.setText(person.getName() + (person.getRelateName() == null ? "" : "（" + person.getRelateName() + "）"));
            row.setOnClickListener(v -> {
                if (onEditParticipantItem != null) {
                    // The position is read at tap time instead of being captured at bind, so it
                    // follows later moves. It is NO_POSITION (-1) while the card is being removed.
                    onEditParticipantItem.onClickBuyer(table, person, holder.getAdapterPosition());
                }
            });
            holder.linPersons.addView(row);
        }
    }

    /**
     * The action string passed is exactly "add" or "download".
     */
    public interface OnClickItem {
        void onClickItem(GetlistRelatePerson getlistRelatePerson, String s);
    }

    public interface OnEditParticipantItem {
        void onClickBuyer(GetlistRelatePerson getlistRelatePerson, Persons persons, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvAdd;
        final TextView tvDownload;
        final LinearLayout linPersons;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvAdd = view.findViewById(R.id.tv_add);
            tvDownload = view.findViewById(R.id.tv_download);
            linPersons = view.findViewById(R.id.lin_persons);
        }
    }
}
