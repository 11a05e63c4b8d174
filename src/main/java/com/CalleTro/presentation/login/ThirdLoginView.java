package com.CalleTro.presentation.login;

import com.CalleTro.base.BaseLceView;

/**
 * 第三方登录
 */
public interface ThirdLoginView extends BaseLceView {
}
