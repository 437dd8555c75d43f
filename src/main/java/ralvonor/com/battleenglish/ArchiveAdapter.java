/*
 * Supplies the rows of the Archive list: each row shows one archived word and a button that
 * deletes it from the archive. Views are recycled through a ViewHolder kept in the row tag. After
 * a deletion, Archive is restarted so its onResume rebuilds the list from the database.
 */
package ralvonor.com.battleenglish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import db.DataBase;

import java.util.List;

class ArchiveAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;

    private int layout;

    /**
     * Runs after the ArrayAdapter constructor, so getContext() already holds the context passed
     * in.
     */
    DataBase dataBase = new DataBase(getContext().getApplicationContext());

    private List<String> archiveList;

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
     * context must be an Activity; the delete handler casts it to Activity to finish the screen.
     */
    ArchiveAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);

        this.archiveList = items;
        this.layout = resource;
        this.inflater = LayoutInflater.from(context);

        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder viewHolder;

        if (convertView == null) {
            view = inflater.inflate(layout, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        final String word = archiveList.get(position);

        viewHolder.myWordItem.setText(word);

        // Set on every bind because a recycled row may show a new word; the listener captures this
        // row's word.
        viewHolder.deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike in AddWordsAdapter, the word is only deleted here, not copied anywhere
                // first.
                dataBase.deleteArchiveWord(word);

                Intent intent = new Intent(getContext(), Archive.class);
                getContext().startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.alpha2, R.anim.alpha1);
            }
        });

        return view;
    }
}
