/*
 * Base for dialogs that build their content lazily: onCreate, run on first show, sets the layout,
 * applies the outside-touch choice, then calls findView before initVariable, so initVariable can
 * rely on the views found. Views passed to either setOnClick all report to this dialog's onClick,
 * which subclasses implement.
 */
package kelvin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 对话框基类：首次show时设置布局getLayoutResId()，再调用findView()和initVariable()
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        setCanceledOnTouchOutside(canceledOnTouchOutside());
        findView();
        initVariable();
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutResId();

    /**
     * 查找控件
     */
    protected abstract void findView();

    /**
     * 初始化数据（在findView之后）
     */
    protected abstract void initVariable();

    /**
     * 点击外部是否关闭
     */
    protected abstract boolean canceledOnTouchOutside();

    /**
     * 给控件设置点击监听（本对话框的onClick）
     */
    protected void setOnClick(View[] views) {
        for (View view : views)
            view.setOnClickListener(this);
    }

    protected void setOnClick(int[] ids) {
        // Looks ids up in the dialog's content, so call it only after onCreate has set the layout;
        // an id missing from that layout gives null and this call throws.
        for (int id : ids)
            findViewById(id).setOnClickListener(this);
    }
}
