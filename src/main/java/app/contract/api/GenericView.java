/*
 * Empty generic interface whose type parameter must extend BaseAudioEntity; declares no methods.
 */
package app.contract.api;

import app.model.BaseAudioEntity;

public interface GenericView<T extends BaseAudioEntity> {

}
