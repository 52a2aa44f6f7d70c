// Stand-in for the lucky-wheel library's LuckyWheelView: own code written from this project's calls (a field type only).
package rubikstudio.library;

import android.content.Context;
import android.view.View;

public class LuckyWheelView extends View {

    public LuckyWheelView(Context context) {
        super(context);
    }
}
