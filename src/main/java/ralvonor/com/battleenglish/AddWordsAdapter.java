/*
 * Supplies the rows of the AddWords list: each row shows one word and a button that moves that
 * word from "mywords" to the archive. Rows are recycled through a ViewHolder stored in the view
 * tag. The delete action ends by restarting AddWords so the list is rebuilt from the database.
 */
package ralvonor.com.battleenglish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import db.DataBase;

import java.util.List;

class AddWordsAdapter extends ArrayAdapter<String> {

    private static final String TAG = "AddWordsAdapter";

    private LayoutInflater inflater;

    private int layout;

    /**
     * This initialiser runs after the ArrayAdapter constructor, which is why getContext() already
     * returns the context passed in.
     */
    DataBase dataBase = new DataBase(getContext().getApplicationContext());

    private List<String> myWordsList;

    private Context context;

    private class ViewHolder {
        final TextView myWordItem;
        final ImageButton deleteItem;
        ViewHolder(View view) {
            myWordItem = view.findViewById(R.id.myWordItem);
            deleteItem = view.findViewById(R.id.deleteItem);
        }
    }

    /**
     * context must be an Activity, since the delete handler casts it to Activity to finish it.
     */
    AddWordsAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);

        this.myWordsList = items;
        this.layout = resource;
        this.inflater = LayoutInflater.from(context);

        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder viewHolder;

        // A recycled row already carries its ViewHolder in the tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null) {
            view = inflater.inflate(layout, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        final String word = myWordsList.get(position);

        viewHolder.myWordItem.setText(word);

        // The listener is replaced on every bind because a recycled row may now show a different
        // word; each listener captures the word for this position.
        viewHolder.deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast toast = Toast.makeText(context,
                        "The word was added to the archive", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                dataBase.addArchiveWord(word);

                dataBase.deleteWord("mywords", word);

                // Instead of removing the item from the adapter, a fresh AddWords is started and
                // the current one finished, so the list is redrawn from the database in its
                // onResume.
                Intent intent = new Intent(getContext(), AddWords.class);
                getContext().startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
            }
        });

        return view;
    }
}
