/*
 * Shows MoneyEntity tiles plus, when enabled, one free-input cell after them, and reports every
 * chosen or typed amount to a MoneyInputListener. Selection is stored in the entities' selected
 * flags, so tiles are redrawn from the data and a tap rewrites the flags on all of them. The input
 * cell reports on each valid edit and never changes which tile is selected.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.listener.MoneyInputListener;
import com.brinenor.aenterprise.ui.account.MoneyEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * Recharge amount tiles. When free input is allowed (setHavePackageType2(true)) a last cell takes a
 * typed amount, which is reported with the typed text as both amount and gain.
 */
public class RechargeMyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TILE = 0;
    private static final int TYPE_INPUT = 1;

    private List<MoneyEntity> mData;
    private Context context;
    /**
     * When true, getItemCount adds one row after the tiles; callers refresh the adapter after
     * changing this flag.
     */
    private boolean havePackageType2;
    private MoneyInputListener moneyInputListener;

    public RechargeMyAdapter(List<MoneyEntity> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    public void setHavePackageType2(boolean havePackageType2) {
        this.havePackageType2 = havePackageType2;
    }

    public void setMoneyInputListener(MoneyInputListener moneyInputListener) {
        this.moneyInputListener = moneyInputListener;
    }

    /**
     * Marks only the given index as selected and clears every other tile, so an index outside the
     * list, such as -1, clears them all.
     */
    public void setSelectedIndex(int index) {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelected(i == index);
        }
        notifyDataSetChanged();
    }

    /**
     * An index outside the list is ignored, and only that one tile is redrawn.
     */
    public void setRemoveSelectedIndex(int index) {
        if (index >= 0 && index < mData.size()) {
            mData.get(index).setSelected(false);
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last tile belong to the input cell; for example, with 4 tiles,
        // position 4 is TYPE_INPUT.
        return position < mData.size() ? TYPE_TILE : TYPE_INPUT;
    }

    @Override
    public int getItemCount() {
        // For example, 4 tiles give 4 rows, or 5 rows when free input is on.
        return mData.size() + (havePackageType2 ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_INPUT) {
            return new InputHolder(inflater.inflate(R.layout.item_recharge_input, parent, false));
        }
        return new TileHolder(inflater.inflate(R.layout.item_recharge_money, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InputHolder) {
            // The input cell keeps whatever was typed, since it has no data item to bind.
            return;
        }
        TileHolder tile = (TileHolder) holder;
        final MoneyEntity entity = mData.get(position);
        tile.tv_money.setText(entity.getMoney());
        // The gained amount is prefixed with 到账, for example "到账110".
        tile.tv_get_money.setText("到账" + entity.getGetMoney());
        tile.itemView.setSelected(entity.isSelected());
        // The colours are set on every bind so that recycled tiles lose any old selection look.
        tile.tv_money.setTextColor(entity.isSelected() ? Color.WHITE : Color.BLACK);
        tile.itemView.setBackgroundColor(entity.isSelected() ? Color.rgb(0x1E, 0x88, 0xE5) : Color.rgb(0xEE, 0xEE, 0xEE));
        tile.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the current position rather than the bound one, so the selection still
                // lands on the tapped tile after items shift.
                int pos = tile.getAdapterPosition();
                // The selection is updated before the listener runs, so the listener sees the
                // tapped tile already selected.
                setSelectedIndex(pos);
                if (moneyInputListener != null) {
                    moneyInputListener.onGetMoneyInput(entity.getMoney(), entity.getGetMoney(), pos);
                }
            }
        });
    }

    class TileHolder extends RecyclerView.ViewHolder {
        TextView tv_money, tv_get_money;

        TileHolder(View itemView) {
            super(itemView);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_get_money = (TextView) itemView.findViewById(R.id.tv_get_money);
        }
    }

    class InputHolder extends RecyclerView.ViewHolder {
        EditText ed_money;

        InputHolder(View itemView) {
            super(itemView);
            ed_money = (EditText) itemView.findViewById(R.id.ed_money);
            // The watcher is attached once per holder in the constructor, so a recycled input cell
            // does not pile up extra watchers.
            ed_money.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString().trim();
                    try {
                        // Empty, non-numeric, zero and negative text are all skipped: "" and "abc"
                        // throw NumberFormatException, "0" and "-5" fail the comparison, and
                        // "12.5" passes.
                        if (new BigDecimal(text).compareTo(BigDecimal.ZERO) <= 0) {
                            return;
                        }
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (moneyInputListener != null) {
                        // The trimmed text is sent as both amount and gain, together with the
                        // input cell's position, which equals the tile count.
                        moneyInputListener.onGetMoneyInput(text, text, getAdapterPosition());
                    }
                }
            });
        }
    }
}
