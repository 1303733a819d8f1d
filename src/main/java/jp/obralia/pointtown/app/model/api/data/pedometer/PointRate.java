/*
 * Pairs a point amount with a step count, both nullable, through Lombok getters and setters.
 */
package jp.obralia.pointtown.app.model.api.data.pedometer;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PointRate {
    private Integer point;
    private Integer step;
}
